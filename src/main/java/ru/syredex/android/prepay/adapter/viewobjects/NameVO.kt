package ru.syredex.android.prepay.adapter.viewobjects

import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.Person

/** The payer row being typed in; [isError] marks it when paying needs a name that is missing. */
data class NameVO(
    override val person: Person,
    val debtType: DebtType,
    val title: String,
    val isError: Boolean = false,
) : NameObject
