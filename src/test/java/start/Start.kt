package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendStandIn
import java.io.File
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.splash.SplashActivity

/**
 * The program's start (README): the backend stand-in, then the app in Robolectric from its launcher
 * activity, or from the deep link given as `-Dlink=...` through the app's deep link entry. It follows
 * the activities that the app starts, then prints the screen reached with its visible texts and
 * saves a PNG of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        val activity = launch(System.getProperty("link").orEmpty())
        println("Screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }

    companion object {
        private val backend = BackendStandIn()

        /** Before the app is made, so that its component takes the stand-in's address. */
        @BeforeClass @JvmStatic
        fun startBackend() {
            backend.start()
        }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()

        /** Starts the app from its launcher activity, or from [link] through its deep link entry, and follows the activities it starts. */
        fun launch(link: String): Activity {
            val app = RuntimeEnvironment.getApplication()
            startProviders()
            val intents = ArrayDeque(listOf(if (link.isEmpty()) Intent(app, SplashActivity::class.java)
            else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkActivity::class.java)))
            var activity: Activity
            do {
                val intent = intents.removeFirst()
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(type, intent).setup().get()
                settle()
                // Robolectric hands the newest start first: the screens are set up in the order the app started them.
                intents.addAll(generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed())
            } while (intents.isNotEmpty())
            return activity
        }

        /** Makes the content providers of the manifest, which Android makes before the app, and Robolectric on their first use only. */
        fun startProviders() = RuntimeEnvironment.getApplication().contentResolver.acquireContentProviderClient("ru.syredex.android.com.squareup.picasso")!!.close()

        /** Lets the app's background loads answer and their results reach the main thread. */
        fun settle() = repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }

        /** The texts shown on the screen, in the order of its views. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
