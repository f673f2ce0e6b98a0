package ru.syredex.android.prepay.adapter.viewobjects

import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.Person

/** The payer row once the payer is known; a click on it makes it editable. */
data class FilledNameVO(
    override val person: Person,
    val debtType: DebtType,
    val title: String,
) : NameObject
