// Stands in for androidx fragment-ktx's extensions (not on the build's class path): setFragmentResultListener and
// FragmentManager.commit, handing on to the fragment library's own calls.
package androidx.fragment.app

import android.os.Bundle

/** The fragment's parent FragmentManager delivers the results set under [requestKey] to [listener] while the fragment is started. */
fun Fragment.setFragmentResultListener(requestKey: String, listener: (requestKey: String, bundle: Bundle) -> Unit) {
    parentFragmentManager.setFragmentResultListener(requestKey, this, FragmentResultListener { key, bundle -> listener(key, bundle) })
}

/** Sets the result under [requestKey] on the parent FragmentManager. */
fun Fragment.setFragmentResult(requestKey: String, result: Bundle) {
    parentFragmentManager.setFragmentResult(requestKey, result)
}

/** Runs [body] in a new transaction and commits it (allowing state loss when [allowStateLoss]). */
inline fun FragmentManager.commit(allowStateLoss: Boolean = false, body: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()
    transaction.body()
    if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
}
