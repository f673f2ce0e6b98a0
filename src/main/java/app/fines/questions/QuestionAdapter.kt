/*
 * Registers the check box and radio button view holders for their item types and passes the given
 * listener to the base adapter.
 */
package app.fines.questions

import adapter.BaseAdapter
import android.os.Bundle
import listconfig.ItemConfig

class QuestionAdapter(
    listener: (Any, Bundle) -> Unit
) : BaseAdapter(ItemConfig, listener) {
    init {
        delegates.add(
            CheckBoxVO::class to ::CheckBoxViewHolder
        )
        delegates.add(
            RadioButtonVO::class to ::RadioButtonViewHolder
        )
    }
}
