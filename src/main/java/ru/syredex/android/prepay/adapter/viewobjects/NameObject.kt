package ru.syredex.android.prepay.adapter.viewobjects

import ru.syredex.android.prepay.entity.Person

/** A payer row of the prepay screen. */
interface NameObject {
    val person: Person
}
