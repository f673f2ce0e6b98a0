/*
 * Turns the fragment's argument bundle into the screen's query parameters and picks a screen id
 * from the debt type. The same arguments are handed on to the content fragment, and a web view
 * fragment is built from a given config. The debt type is read from the bundle twice, once for the
 * query and once for the screen id. Both reads default to FINE when the extra is absent.
 */
package ru.syredex.android.prepay

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.navigation.ScreenId
import app.navigation.WebViewConfig
import app.util.toPrepayPaymentType
import configurable.BaseConfigurableFragment
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.navigation.QueryParams
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.webview.ActionWebViewFragment

class PrepayFragment : BaseConfigurableFragment() {

    override fun getContainerTag(): String? = null
    override fun shouldPassArguments(): Boolean = false

    override fun createQueryParams(): QueryParams {
        val queryParams = mutableMapOf<String, String>()
        // When arguments is null this block is skipped and an empty parameter map is returned.
        arguments?.let { args ->
            val fineIds = args.getLongArray("extra_payment_ids")?.asList().orEmpty()
            val orderIds = args.getLongArray("extra_order_ids")?.asList().orEmpty()
            val taxIds = args.getLongArray("extra_tax_ids")?.asList().orEmpty()
            val from = args.getString("extra_from") ?: ""
            val clickId = args.getString("extra_click_event") ?: ""
            // The default "CARD" applies only when the key is absent or holds null. Any other
            // string that names no PaymentType constant makes valueOf throw
            // IllegalArgumentException.
            val paymentTypeArg = PaymentType.valueOf(args.getString("extra_payment", "CARD"))
            // From API 33 the typed getParcelable overload is used. Older versions cast the
            // untyped result with as?, so a parcelable of another type becomes null and then FINE.
            val debtType = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    args.getParcelable("extra_type", DebtType::class.java)
                }
                else -> {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("extra_type") as? DebtType
                }
            } ?: DebtType.FINE
            val isIpFssp = args.getBoolean("extra_tax_ip_fssp")
            // getLong returns 0 for a missing key, and takeIf turns 0 or a negative value into
            // null so the parameter is left out. For example, 1500 becomes "1500".
            val partialAmount = args.getLong("extra_partial_amount").takeIf { it > 0 }

            if (fineIds.isNotEmpty()) {
                // Ids are joined with commas, so [12, 34] becomes "12,34". Empty lists add no key
                // at all.
                queryParams["fine_ids"] = fineIds.joinToString(",")
            }
            if (orderIds.isNotEmpty()) {
                queryParams["order_ids"] = orderIds.joinToString(",")
            }
            if (taxIds.isNotEmpty()) {
                queryParams["tax_ids"] = taxIds.joinToString(",")
            }
            queryParams["type"] = debtType.value
            // Unlike the id lists, click_event and from are always sent, as empty strings when
            // absent.
            queryParams["click_event"] = clickId
            queryParams["from"] = from
            queryParams["payment_type"] = paymentTypeArg.toPrepayPaymentType().value
            queryParams["is_tax_ip_fssp"] = isIpFssp.toString()
            if (partialAmount != null) {
                queryParams["tax_partial_pay_amount"] = partialAmount.toString()
            }
        }
        return QueryParams(queryParams)
    }

    override fun createPresenterParams(): ScreenId {
        // This repeats the parsing in createQueryParams. A null bundle and a missing extra both
        // resolve to FINE.
        val debtType = arguments?.let { args ->
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    args.getParcelable("extra_type", DebtType::class.java)
                }
                else -> {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("extra_type") as? DebtType
                }
            } ?: DebtType.FINE
        } ?: DebtType.FINE

        // The when has no else branch, so any new DebtType value needs its own branch here.
        return when (debtType) {
            DebtType.FINE -> ScreenId.SCREEN_ID_PREPAY
            DebtType.TAX -> ScreenId.SCREEN_ID_PREPAY_FOR_TAXES
        }
    }

    override fun createContentFragment(): Fragment {
        return PrepayContentFragment().apply {
            // The content fragment receives the host's argument bundle and so reads the same
            // extras.
            arguments = this@PrepayFragment.arguments
        }
    }

    override fun createWebFragment(webViewConfig: WebViewConfig): Fragment {
        return ActionWebViewFragment.create(webViewConfig)
    }

    companion object {
        fun factory(args: Bundle): PrepayFragment {
            return PrepayFragment().apply {
                this.arguments = args
            }
        }
    }
}
