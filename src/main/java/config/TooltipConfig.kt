package config

/**
 * The tooltips' texts as the remote config gives them, by key; the composition root hands in the
 * values it has (none until then).
 */
class TooltipConfig(private val values: Map<String, Any?> = emptyMap()) {

    fun getTooltipConfig(): Map<String, Any?> = values

    enum class Key(val value: String) {
        TAXES_NOT_PAID_TOOLTIP("taxes_not_paid_tooltip"),
    }
}
