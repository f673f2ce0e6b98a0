package popup

import api.ApiService
import result.ApiResult
import ru.syredex.android.common.utils.Screen
import ru.syredex.android.main.popup.CustomBottomDialogFragment

/** The popup that the server sets for a screen; a failure where the server sets none. */
class CustomPopupUseCase(private val apiService: ApiService) {

    suspend fun getPopup(screen: Screen): ApiResult<Exception, CustomBottomDialogFragment.Data> =
        when (val result = apiService.getCustomPopup(screen.value)) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> result.data
                ?.let { ApiResult.Success(CustomBottomDialogFragment.Data(it.id, it.title, it.text, it.buttonText)) }
                ?: ApiResult.Failure(NoSuchElementException("No popup for ${screen.value}"))
        }
}
