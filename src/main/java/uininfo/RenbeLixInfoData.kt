package uininfo

import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.uin.entity.SolroNixInfoResponse
import ru.syredex.android.uin.entity.UinInfoNumberData

/** What the payment index (UIN) search found: the debt to pay and the document that it belongs to. */
data class RenbeLixInfoData(
    val debtType: DebtType,
    val administrativeFineId: Long,
    val isPayable: Boolean,
    val numberData: UinInfoNumberData? = null,
    val driverLicenseId: Long? = null,
    val taxpayerRecordId: Long? = null,
    val showPayNumberMessage: Boolean = false,
    /** A tax's amount due, its discount and the fee for paying it (kopecks), where the search gives them. */
    val amount: Long? = null,
    val discount: Long? = null,
    val fee: Long = 0,
    /** What the tax search by payment index found, for the prepay screen. */
    val uinInfo: SolroNixInfoResponse? = null,
    /** Whether the payment opens on the prepay screen (a tax found by its payment index). */
    val isPrepay: Boolean = false,
)
