package finance

import ru.syredex.android.webview.ActionWebViewFragment

/** The main screen's finance tab: the finance page, that of the link that opened the tab or the server's own. */
class FinanceFragment : ActionWebViewFragment() {

    companion object {
        fun getInstance(): FinanceFragment = FinanceFragment().apply { arguments = tabArguments("finance") }
    }
}
