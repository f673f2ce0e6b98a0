package start

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import backend.BackendStandIn
import io.reactivex.android.plugins.RxAndroidPlugins
import java.net.HttpURLConnection
import java.net.URL
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import solronix.AddByUinFragment

/**
 * Tests of the app's screens as a user reaches them from the start (see [Start]), on a phone-sized
 * screen, against a backend stand-in of their class's own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class ScreensTest {

    /** The app's results reach its screens through the main thread's own scheduler, whatever tests ran before. */
    @Before
    fun pointAtBackend() {
        RxAndroidPlugins.reset()
        System.setProperty("api.base_url", baseUrl)
        Start.startProviders()
    }

    /** Taps the view that shows [text], or the nearest of its parents that takes taps; waits for what it starts. */
    fun tap(activity: Activity, text: String, root: View = activity.window.decorView) {
        var view: View? = views(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        Start.settle()
    }

    /** The texts that [activity] shows now. */
    fun texts(activity: Activity) = Start.texts(activity.window.decorView)

    /** Types [values] into the shown fields of [screen], in their order. */
    fun type(screen: Activity, vararg values: String) =
        views(screen.window.decorView).filterIsInstance<EditText>().filter { it.isShown }.zip(values).forEach { (field, value) -> field.setText(value) }

    /** The dialog that is shown now, wherever in the activity's fragments it was opened. */
    fun shownDialog(activity: Activity): DialogFragment? =
        fragments((activity as FragmentActivity).supportFragmentManager).filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }

    fun fragments(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The request of a link that the user taps on a page. */
    fun tapped(link: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /** Types [card] into the bank's page that [web] shows, as its form would post it, and follows the page's result link. */
    fun typeCard(web: WebView, card: String) {
        val page = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
        page.requestMethod = "POST"
        page.doOutput = true
        page.outputStream.use { it.write("pan=$card".toByteArray()) }
        val link = Regex("href=\"([^\"]+)\"").find(page.inputStream.bufferedReader().readText())!!.groupValues[1]
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, tapped(link))
    }

    /** What the stand-in answers a POST to [path] (a bank's word to it, say), as its status code. */
    fun post(path: String): Int =
        (URL(System.getProperty("api.base_url") + path).openConnection() as HttpURLConnection).run { requestMethod = "POST"; responseCode }

    fun views(view: View): List<View> = if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)

    /** The activity that the app started last, set up, with its controller; null where none was started. */
    fun startedController(): ActivityController<out Activity>? {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { Start.settle() }
    }

    fun startedActivity(): Activity? = startedController()?.get()

    /** Searches the payment index [uin] on the tax documents screen's "UIN" tab; what it finds starts its prepay screen. */
    fun searchUin(uin: String) {
        val adding = Robolectric.buildActivity(AddTaxDocsActivity::class.java, AddTaxDocsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        Start.settle()
        (views(adding.window.decorView).filterIsInstance<TextView>().first { it.text == "UIN" }.parent as View).performClick()
        val page = fragments(adding.supportFragmentManager).first { it is AddByUinFragment }.requireView()
        views(page).filterIsInstance<EditText>().single().setText(uin)
        tap(adding, "Continue", page)
    }

    companion object {
        lateinit var backend: BackendStandIn
        private lateinit var baseUrl: String

        @BeforeClass @JvmStatic
        fun startBackend() {
            backend = BackendStandIn()
            baseUrl = backend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }
}
