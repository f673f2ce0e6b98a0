package ru.syredex.android.common.network.response

/**
 * Three texts that toContent hands to Content in the same order.
 */
data class PullEmailContentResponse(
    val title: String,
    val message: String,
    val buttonText: String
) {

    fun toContent() = Content(title, message, buttonText)
}
