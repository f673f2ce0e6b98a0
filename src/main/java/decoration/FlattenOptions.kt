package decoration

/** The divider that a grouped list puts between each two rows of a group. */
class FlattenOptions {
    override fun equals(other: Any?) = other is FlattenOptions

    override fun hashCode() = javaClass.hashCode()
}
