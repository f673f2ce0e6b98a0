package payment.method

/** The ways to pay could not be loaded: the error's title and message ([data]); a tap tries again. */
data class ErrorItem(val data: Pair<String, String>)
