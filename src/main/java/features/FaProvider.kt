package features

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import core.PropertyReporter

/** Reports the properties that App gathers at the start as Firebase Analytics user properties. */
class FaProvider(context: Context) : PropertyReporter {
    private val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    override fun setProperty(name: String, value: String) {
        firebaseAnalytics.setUserProperty(name, value)
    }
}
