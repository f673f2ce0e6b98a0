package app.util

import android.os.Bundle

/** The additional data (push notification or link extras) that a screen's arguments carry. */
fun Bundle.getAdditionalData(): Bundle? = getBundle(ARGUMENT_ADDITIONAL_DATA)

const val ARGUMENT_ADDITIONAL_DATA = "argument_additional_data"
