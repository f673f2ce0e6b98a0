/*
 * Wraps one private subject created from -1L behind a timestamp setter and an observe method.
 */
package app.profile.menu

class TimestampHolder {

    private val subject = R6.a_2.o0(-1L)

    fun observeTimestamp() = subject.k0(r6.a_2.LATEST)

    fun setTimestamp(timestamp: Long) = subject.t(timestamp)
}
