package app.garberex

/** A bank that pays by the fast payment system (SBP): its name, logo, SBP scheme, app link, and whether its app is installed. */
data class GarbeRex(
    val bankName: String,
    val logoUrl: String,
    val scheme: String,
    val deeplink: String,
    val installedApp: Boolean,
)
