/*
 * Maps the header, row and footer item classes to their view holder constructors and registers
 * each pair with the inherited delegates manager. The listener goes unchanged to the base adapter.
 */
package app.ui.adapter

import adapteritems.FooterItem
import adapteritems.FooterViewHolder
import adapteritems.HeaderItem
import adapteritems.HeaderViewHolder
import adapteritems.RowItem
import adapteritems.RowViewHolder
import ui.adapter.delegate.BaseAdapter2

class DelegateAdapter(listener: Function2<Any?, Any?, Unit>) : BaseAdapter2(listener) {

    init {
        delegatesManager.addDelegate(HeaderItem::class to ::HeaderViewHolder)
        delegatesManager.addDelegate(RowItem::class to ::RowViewHolder)
        delegatesManager.addDelegate(FooterItem::class to ::FooterViewHolder)
    }
}
