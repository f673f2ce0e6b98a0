/*
 * Holds one bank's display name, logo address, app package, scheme and install flag.
 */
package app.garberex

data class GarbeRexVO(
    val bankName: String,
    val logoUrl: String,
    val packageName: String,
    val scheme: String,
    val isInstalledApp: Boolean
)
