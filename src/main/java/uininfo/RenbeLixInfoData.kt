package uininfo

import ru.syredex.android.common.entities.DebtType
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
)
