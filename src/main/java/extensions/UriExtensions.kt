package extensions

import android.net.Uri

/** The link's query parameters by name (the first value of each). */
fun Uri.getQueryParameters(): Map<String, String> =
    queryParameterNames.associateWith { getQueryParameter(it).orEmpty() }
