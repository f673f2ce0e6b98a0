package ru.syredex.android.taxes.list

/** A row of the taxes list as the list's builder puts it together: the list item that it shows. */
open class TaxItem(val row: Any) {

    /** A row of a group's card: one of the group's taxes. */
    class Group(row: Any) : TaxItem(row)
}
