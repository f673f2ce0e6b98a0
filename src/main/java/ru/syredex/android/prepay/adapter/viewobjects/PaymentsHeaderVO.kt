package ru.syredex.android.prepay.adapter.viewobjects

import ru.syredex.android.common.entities.DebtType

/** The header of the prepay screen's debts: how many are chosen of how many, their sum (kopecks), and whether the list is open. */
class PaymentsHeaderVO(
    val type: DebtType,
    var selectedCount: Int,
    var totalCount: Int,
    var amount: Long,
    var isExpanded: Boolean,
)
