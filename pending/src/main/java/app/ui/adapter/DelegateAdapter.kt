package app.ui.adapter

import adapteritems.FooterItem
import adapteritems.FooterViewHolder
import adapteritems.HeaderItem
import adapteritems.HeaderViewHolder
import adapteritems.RowItem
import adapteritems.RowViewHolder
import baseadapter.BaseDelegateAdapter

class DelegateAdapter(listener: Function2<Any?, Any?, Unit>) : BaseDelegateAdapter(listener) {

    /**
     * Each item class maps to the view-holder constructor that renders it; a new item type needs
     * an entry here.
     */
    init {
        adapterDelegate.add(HeaderItem::class to ::HeaderViewHolder)
        adapterDelegate.add(RowItem::class to ::RowViewHolder)
        adapterDelegate.add(FooterItem::class to ::FooterViewHolder)
    }
}
