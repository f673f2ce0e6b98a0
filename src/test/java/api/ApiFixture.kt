package api

import app.presenter.di.ComponentModule
import app.presenter.di.PrimaryComponentProvider
import app.presenter.di.SecondaryComponentProvider
import backend.BackendStandIn
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import java.io.Closeable
import json.MoshiConverter

/**
 * Starts the backend stand-in and builds the app's API clients against it, as the app's providers do.
 * Tests that use it run under Robolectric, so that the HTTP threads see Android's classes as the app does.
 */
class ApiFixture : Closeable {
    val backend = BackendStandIn().apply { start() }
    val module = ComponentModule()
    val moshi = module.moshi()
    private val converter = MoshiConverter(moshi)
    val apiService: ApiService = SecondaryComponentProvider.proxyProvideSecondary(module, module.zDependency(), converter)
    val autoPaymentApi: AutoPaymentApi = PrimaryComponentProvider.proxyProvideComponent(module, module.zDependency(), converter)

    init {
        // The test thread is the main thread: results observed on it are delivered at once.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    /** Stops the stand-in and gives the main thread its own scheduler back, for the tests that follow. */
    override fun close() {
        backend.close()
        RxAndroidPlugins.reset()
    }
}
