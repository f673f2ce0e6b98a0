package ru.syredex.android.uin.pages

import android.os.Bundle
import fragmentresult.FragmentResultOwner
import fragmentresult.RequestKeyDelegate
import moxy.MvpPresenter
import renbeLix.RenbeLixPagerView

/**
 * The payment index (UIN) pages: selects the page whose position comes back under
 * [PAGER_REQUEST_KEY] (the scan page sends the history page's once it found an index).
 */
class RenbeLixPagerPresenter : MvpPresenter<RenbeLixPagerView>(), FragmentResultOwner {

    private val requestKeyDelegate = RequestKeyDelegate(this)

    init {
        requestKeyDelegate.register(PAGER_REQUEST_KEY) { _, result ->
            result.toIntOrNull()?.let(viewState::selectPage)
        }
    }

    override fun registeredKeys(): Collection<String> = requestKeyDelegate.registeredKeys()

    override fun setResult(key: String, bundle: Bundle) = requestKeyDelegate.setResult(key, bundle)

    override fun register(requestKey: String?, listener: (String, String) -> Unit): FragmentResultOwner.Listener =
        requestKeyDelegate.register(requestKey, listener)

    companion object {
        const val PAGER_REQUEST_KEY = "pager_request_key"
    }
}
