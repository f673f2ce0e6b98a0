package debts

/** How many of the user's debts (fines and taxes) are active and how many are not. */
interface GetDebtsCountUseCase {

    suspend fun execute(): DebtsCountInfo

    data class DebtsCountInfo(
        val activeCount: Int,
        val notActiveCount: Int,
    )
}
