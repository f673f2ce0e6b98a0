/*
 * Sets up the app process. In a process whose name contains "Metrica", it stops at once. Elsewhere
 * it runs startup code, registers a crash handler and builds the Dagger component kept in
 * appComponent, then sets preferences, analytics, AppsFlyer attribution, ads and maps. Everything
 * after the component build reads appComponent, including the open counter and the attribution
 * properties, so the order of steps in onCreate matters. AppsFlyer's app-open attribution starts
 * DeepLinkActivity.
 */
package ru.syredex.android.common.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import appsetup.AppSetup
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.mapkit.MapKitFactory
import com.yandex.mobile.ads.common.MobileAds
import core.PropertyReporter
import di.DaggerPresenterComponent
import app.presenter.di.PresenterComponent
import ru.syredex.android.R
import ru.syredex.android.deeplink.DeepLinkActivity
import startup.StartupInitializer
import util.ApiKey
import app.util.AndroidExtensions.isRobolectric
import app.util.AndroidExtensions.logMessage
import v6.f_2

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        if (isMetricaProcess()) return

        // Startup failures are printed and swallowed so the rest of setup still runs.
        try {
            StartupInitializer.initialize(this)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Wrapped errors are logged and their cause reported; anything else goes to the thread's handler
        val crashReportHandler: (Throwable) -> Unit = { throwable ->
            when (throwable) {
                is f_2 -> {
                    // Cast to java.lang.Throwable: the build's class-file reader can't reach
                    // printStackTrace through kotlin.Throwable.
                    (throwable as java.lang.Throwable).printStackTrace()
                    // Only the cause goes to Crashlytics, not the f_2 throwable itself; with no
                    // cause, nothing is recorded.
                    throwable.cause?.let {
                        (it as java.lang.Throwable).printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                }
                else -> {
                    val thread = Thread.currentThread()
                    // If the thread has no handler, the throwable is dropped.
                    thread.uncaughtExceptionHandler
                        ?.uncaughtException(thread, throwable)
                }
            }
        }
        O6.a_2.B(crashReportHandler)

        // Built before the calls below, each of which reads appComponent.
        appComponent = DaggerPresenterComponent.builder()
            .withContext(this)
            .build()

        registerActivityLifecycleCallbacks(appComponent.activityLifecycleCallbacks)

        initPreferences()
        // The increment comes before addAttributionProperties, so OPEN_COUNT includes this launch.
        incrementOpenCount()

        AppSetup.initialize(this)
        initReserved()

        appComponent.analyticsManager.initAnalyticsTrackers()
        appComponent.faProvider.addAttributionProperties(this)

        val appsFlyerConversionListener : AppsFlyerConversionListener  =
            object: AppsFlyerConversionListener {
                override fun onConversionDataSuccess(map: MutableMap<String, Any>?) { }

                override fun onConversionDataFail(s: String?) { }

                override fun onAppOpenAttribution(map: MutableMap<String, String>) {
                    // Takes af_dp from the map directly, or else from the query of the link URI
                    // (decoded by getQueryParameter); with neither, no activity is started.
                    val appLinkValue = map["af_dp"] ?: map["link"]?.let { link -> Uri.parse(link).getQueryParameter("af_dp") }
                    appLinkValue?.let {
                        startActivity(DeepLinkActivity.createIntent(this@App, it, enableJsAuth = true))
                    }
                }

                override fun onAttributionFailure(s: String) { }
            }

        // Robolectric test runs skip AppsFlyer entirely.
        if (!isRobolectric) {
            val instance = AppsFlyerLib.getInstance()
            instance.init(getString(R.string.appsflyer), appsFlyerConversionListener, this)
            instance.start(this)
            instance.setDebugLog(false)
        }

        initAds()
        initMapKit()
    }

    /**
     * Resets these two flags to false on every process start, then initializes faPrimary.
     */
    private fun initPreferences() = appComponent.faSecondary.apply {
        putBoolean("pref_profile_add_inn_tooltip_shown", false)
        putBoolean("pref_fullscreen_stories_shown", false)

        appComponent.faPrimary
            .initialize()
    }

    private fun initMapKit() = MapKitFactory.setApiKey(ApiKey(getString(R.string.yandex_maps)).value())

    private fun initAds() = MobileAds.initialize(this) {
        logMessage(Log.DEBUG, "Yandex adfox ads initialized")
    }

    @get:JvmName("currentProcessName") // Application declares getProcessName() since API 28
    private val processName: String
        get() {
            val myPid = android.os.Process.myPid()
            // Finds this pid among the running processes; a null service or no match yields "",
            // which never contains "Metrica", so full setup runs.
            return (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)
                ?.runningAppProcesses
                ?.find { it.pid == myPid }
                ?.processName
                .orEmpty()
        }

    private fun isMetricaProcess() = processName.contains("Metrica")

    private fun initReserved(): Unit = Unit

    companion object {

        lateinit var appComponent: PresenterComponent

        val openCount get() = appComponent.faSecondary.getLong("pref_open_count")

        /**
         * Reads and then rewrites the stored count, so 4 becomes 5.
         */
        fun incrementOpenCount() {
            val count = appComponent.faSecondary.getLong("pref_open_count")
            appComponent.faSecondary.putLong("pref_open_count", count + 1)
        }

        fun PropertyReporter.addAttributionProperties(context: Context) {
            // API 30+ uses getInstallSourceInfo and older ones use getInstallerPackageName; any
            // exception reports "error", and a null name becomes "null" through toString.
            val installer = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    context.packageManager.getInstallSourceInfo(context.packageName)
                        .installingPackageName
                } else {
                    context.packageManager.getInstallerPackageName(context.packageName)
                }
            } catch (exception: Exception) {
                "error"
            }
            setProperty("INSTALLER", installer.toString())
            setProperty("OPEN_COUNT", openCount.toString())
            // densityDpi is sent as a number string, such as "420".
            setProperty("DISPLAY_DENSITY", context.resources.displayMetrics.densityDpi.toString())
        }
    }
}
