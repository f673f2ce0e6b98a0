package util

import android.net.Uri

/**
 * A command from one of the app's own pages to the app: a deep link whose path starts with
 * "action" (for example scheme://app/action/card?ids=1,2); its last segment names the action.
 */
fun Uri.isActionUri(): Boolean = pathSegments.firstOrNull() == "action"
