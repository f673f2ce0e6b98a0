package popups

import api.ApiService
import com.squareup.moshi.Moshi
import popupdata.UnshownDocPopup
import result.ApiResult
import ru.syredex.android.common.utils.Screen

/**
 * The popups that the server set for a screen and document that the user hasn't seen yet. A popup
 * without a document type or number is shown for any document.
 */
class GetUnshownDocPopupUseCase(
    private val api: ApiService,
    private val markDocPopupAsShownUseCase: MarkDocPopupAsShownUseCase,
    private val moshi: Moshi,
) {

    data class Params(val screen: Screen, val docType: String?, val docNumber: String?)

    suspend fun execute(params: Params): List<UnshownDocPopup> {
        val popups = (api.getPopUps(params.screen.value) as? ApiResult.Success)?.data?.popups.orEmpty()
        return popups.map { UnshownDocPopup(it.id, it.appScreen, it.docType, it.docNumber, moshi.adapter(Any::class.java).toJson(it.content)) }
            .filter { popup ->
                popup.screen == params.screen.value &&
                    (popup.docType == null || popup.docType == params.docType) &&
                    (popup.docNumber == null || popup.docNumber == params.docNumber) &&
                    !markDocPopupAsShownUseCase.isShown(popup)
            }
    }
}
