package analyticsparser

import android.net.Uri

/** Reads an analytics event's JSON body from the query of a page's tracking command. */
class AnalyticsUriParser private constructor() {

    fun body(uri: Uri): String? = uri.getQueryParameter("body")

    companion object {
        private val INSTANCE = AnalyticsUriParser()

        fun instance(): AnalyticsUriParser = INSTANCE
    }
}
