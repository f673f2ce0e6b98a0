package app.http2

/**
 * Http2 peers have a set of configuration parameters.
 */
internal class Settings2 {

    /**
     * Bit n records that id n was set, since values alone cannot tell an unset id from an explicit
     * 0.
     */
    private var presenceBits = 0
    private val values = IntArray(10)

    /** Returns the size of the set between 0 and 10, inclusive. */
    fun size(): Int {
        // For example, ids 1, 4 and 7 set gives size 3.
        return Integer.bitCount(presenceBits)
    }

    /** Returns the value at [id], or 0 if [id] is not set. */
    fun valueAt(id: Int): Int = values[id]

    fun headerTableSize(): Int = if (isSet(1)) values[1] else -1

    /**
     * Falls back to 65535 when unset, unlike headerTableSize, which returns -1.
     */
    fun initialWindowSize(): Int = if (isSet(7)) {
        values[7]
    } else {
        65535
    }

    fun maxConcurrentStreams(): Int {
        return if (isSet(4)) {
            values[4]
        } else Int.MAX_VALUE
    }

    /** Returns the max frame size, or [defaultValue] if no value has been set. */
    fun maxFrameSize(defaultValue: Int): Int = if (isSet(5)) {
        values[5]
    } else {
        defaultValue
    }

    /** Returns true if a value has been assigned for [id]. */
    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return presenceBits and bit != 0
    }

    /** Sets the value for [id]. */
    operator fun set(id: Int, value: Int): Settings2 {
        // Ids outside 0..9 are ignored without error, and the same instance is still returned.
        if (id in 0 until values.size) {
            val bit = 1 shl id
            presenceBits = presenceBits or bit
            values[id] = value
        }
        return this
    }

    /** Copies the values set in [other] into this instance. */
    fun merge(other: Settings2) {
        // Only ids set in other overwrite; ids unset there keep this instance's values.
        for (i in 0 until 10) {
            if (other.isSet(i)) {
                set(i, other.valueAt(i))
            }
        }
    }

    companion object
}
