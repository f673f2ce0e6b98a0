package config

/**
 * The remote config's settings, by key; the composition root hands in the values it has (none
 * until then).
 */
class RemoteConfig(val settings: Map<String, Any?> = emptyMap()) {

    enum class Key(val value: String) {
        TAXES_DEFAULT_GROUP_NAME("taxes_default_group_name"),
    }
}
