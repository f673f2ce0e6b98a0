package insurance

import ru.syredex.android.webview.ActionWebViewFragment

/** The main screen's insurance tab: the insurance page, that of the link that opened the tab or the server's own. */
class InsuranceFragment : ActionWebViewFragment() {

    companion object {
        fun getInstance(): InsuranceFragment = InsuranceFragment().apply { arguments = tabArguments("insurance") }
    }
}
