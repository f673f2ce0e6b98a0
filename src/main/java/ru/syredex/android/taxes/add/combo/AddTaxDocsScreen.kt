/*
 * A configurable container fragment for adding tax documents that shows either the native
 * AddTaxDocsFragment or a web view. For the web view it reads the AddTaxDocsArgs stored under
 * "args_key" and adds them to the page URL as query parameters.
 */
package ru.syredex.android.taxes.add.combo

import android.net.Uri
import android.os.Build
import android.os.Parcelable
import androidx.fragment.app.Fragment
import configurable.BaseConfigurableFragment
import fragmentargs.withArgs
import app.navigation.ScreenId
import app.navigation.WebViewConfig
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsFragment.Companion.AddTaxDocsArgs
import ru.syredex.android.webview.ActionWebViewFragment

class AddTaxDocsScreen : BaseConfigurableFragment() {

    override fun createPresenterParams(): ScreenId = ScreenId.SCREEN_ID_ADD_TAX_DOCS

    override fun getContainerTag(): String = "add_tax_docs"

    val screenTitle: String? = null

    override fun shouldPassArguments() = true

    override fun createContentFragment(): Fragment = AddTaxDocsFragment()

    override fun createWebFragment(webViewConfig: WebViewConfig): Fragment {
        // From Android 13 (TIRAMISU) on, the typed getParcelable is used. Older versions use the
        // deprecated untyped call with a safe cast, so a parcelable of another type gives null.
        val args = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("args_key", AddTaxDocsArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("args_key") as? AddTaxDocsArgs
            }
        }
        return ActionWebViewFragment.create(appendArgsToUrl(webViewConfig, args))
    }

    companion object {

        /**
         * "type" is added only when addType and its value are both non-null, and "is_registration"
         * is added whenever args exist. With null args the URL is only reparsed. Args with a null
         * addType and isRegistration = true add just is_registration=true.
         */
        private fun appendArgsToUrl(config: WebViewConfig, args: AddTaxDocsArgs?): WebViewConfig {
            val newUri = Uri.parse(config.url).buildUpon().apply {
                if (args?.addType != null) {
                    args.addType.value?.let { typeValue ->
                        appendQueryParameter("type", typeValue)
                    }
                }


                if (args == null) return@apply

                appendQueryParameter(
                    "is_registration",
                    args.isRegistration.toString()
                )
            }.build()

            return config.copy(
                url = newUri.toString()
            )
        }

        fun newInstance(args: AddTaxDocsArgs): AddTaxDocsScreen {
            return AddTaxDocsScreen().withArgs(args)
        }
    }
}
