package features

import api.ApiService
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import preferences.PreferencesManager
import result.ApiResult

/** This device's id, and the features that the server enables for the user. */
class FeatureManager(
    private val api: ApiService,
    private val preferencesManager: PreferencesManager,
) {
    private val loading = Mutex()
    private var features: String? = null

    fun getDeviceId(): String =
        preferencesManager.getString(DEVICE_ID_KEY).ifEmpty {
            UUID.randomUUID().toString().also { preferencesManager.putString(DEVICE_ID_KEY, it) }
        }

    /** Loads the enabled features once and gives their names, comma-separated. */
    suspend fun waitForReady(): String = loading.withLock {
        features ?: when (val result = api.getFeatures()) {
            is ApiResult.Success -> result.data.features.joinToString(",").also { features = it }
            is ApiResult.Failure -> ""
        }
    }

    /** Whether the server enabled the feature with this id; false until the features are loaded (waitForReady). */
    fun isEnabled(featureId: Int): Boolean = features?.split(",")?.contains(featureId.toString()) == true

    /** Where the loading of the features stands. */
    sealed class Result {
        object Loading : Result()
        data class Ready(val features: String) : Result()
        data class Error(val error: Throwable) : Result()
    }

    private companion object {
        const val DEVICE_ID_KEY = "pref_device_id"
    }
}
