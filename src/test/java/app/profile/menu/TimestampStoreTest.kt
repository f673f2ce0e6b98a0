/*
 * Checks that the store's observable emits -1 before any value, then each timestamp set, and
 * replays the latest one to a new subscriber.
 */
package app.profile.menu

import org.junit.Test

class TimestampStoreTest {

    @Test
    fun `an observer gets -1 until a timestamp is set, then each new one`() {
        val store = TimestampStore()
        val observer = store.observeTimestamp().test()
        store.setTimestamp(1_700_000_000_000)

        observer.assertValues(-1L, 1_700_000_000_000)
        store.observeTimestamp().test().assertValues(1_700_000_000_000)
    }
}
