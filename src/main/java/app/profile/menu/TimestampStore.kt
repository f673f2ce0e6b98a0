/*
 * Behaves like TimestampHolder, with its two methods declared in reverse order.
 */
package app.profile.menu

class TimestampStore {

    private val subject = R6.a_2.o0(-1L)

    fun setTimestamp(timestamp: Long) = subject.t(timestamp)

    fun observeTimestamp() = subject.k0(r6.a_2.LATEST)
}
