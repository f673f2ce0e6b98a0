/*
 * Checks that VehiclePlatesDialog and PolicyDialog report back through the fragment result API
 * under the request keys the feed listens on. Listeners on the activity's fragment manager copy
 * each result bundle into a map by key. Each dialog is shown and committed at once, and a view in
 * it is clicked. The main looper is then idled so the result is delivered before the map is read.
 */
package plates

import android.os.Bundle
import android.os.Looper
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import policy.PolicyDialog
import ru.syredex.android.R

@RunWith(RobolectricTestRunner::class)
class FeedDialogsResultTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val manager = activity.supportFragmentManager
    private val results = mutableMapOf<String, Bundle>()

    private fun show(dialog: DialogFragment): DialogFragment = dialog.also {
        it.show(manager, null)
        manager.executePendingTransactions()
    }

    /**
     * The activity is the lifecycle owner and setup has resumed it, so results are delivered to
     * the listener rather than held back.
     */
    private fun listen(key: String) = manager.setFragmentResultListener(key, activity) { k, bundle -> results[k] = bundle }

    @Test
    fun `a chosen plate and an added policy go back under the keys that the feed listens to`() {
        listen("choose_vehicle_plate_request_key")
        listen("add_policy_request_key")

        val plates = show(VehiclePlatesDialog.newInstance(listOf("A001AA77", "B002BB99")))
        // The second child of the plate list is "B002BB99", which must come back under
        // extra_vehicle_plate.
        plates.requireDialog().findViewById<LinearLayout>(R.id.llVehiclePlates).getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("B002BB99", results["choose_vehicle_plate_request_key"]?.getString("extra_vehicle_plate"))

        val policy = show(PolicyDialog.newInstance("A001AA77", "XXX0123456789"))
        policy.requireDialog().findViewById<android.view.View>(R.id.btnPolicyAdd).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the key of the policy result is checked, by requiring that both keys now hold a
        // bundle.
        assertEquals(setOf("choose_vehicle_plate_request_key", "add_policy_request_key"), results.keys)
    }
}
