package app.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import fragmentresult.FragmentResultOwner
import results.RequestKeyHolder
import results.RequestKeys

private const val ARGUMENT_REQUEST_KEY = "argument_request_key"

/**
 * Forwards the results that come back under [owner]'s keys (the router sends them as fragment
 * results to the screens' FragmentManager) to [owner] while this screen is started.
 */
fun Fragment.attachPresenter(owner: FragmentResultOwner) {
    owner.registeredKeys().forEach { key ->
        parentFragmentManager.setFragmentResultListener(key, this) { requestKey, bundle -> owner.setResult(requestKey, bundle) }
    }
}

fun bindPresenter(fragment: Fragment, owner: FragmentResultOwner) = fragment.attachPresenter(owner)

/** Opens the screen for a result: the key under which it gives the result back. */
fun <F : Fragment> F.withRequestKey(requestKey: String): F = apply {
    arguments = (arguments ?: Bundle()).apply { putString(ARGUMENT_REQUEST_KEY, requestKey) }
}

/**
 * Gives [result] back to the screen that opened this one, under the request key it was opened with
 * (withRequestKey); a screen opened without one gives nothing back.
 */
fun Fragment.sendFragmentResult(result: Bundle) {
    arguments?.getString(ARGUMENT_REQUEST_KEY)?.let { parentFragmentManager.setFragmentResult(it, result) }
}

/** Hands the screen's request key to its presenter, which gives its result back under it. */
fun Fragment.passRequestKey(holder: RequestKeyHolder) {
    RequestKeys[holder] = arguments?.getString(ARGUMENT_REQUEST_KEY)
}
