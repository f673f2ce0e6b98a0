package popups

import popupdata.UnshownDocPopup
import ru.syredex.android.common.utils.Screen

/**
 * The popups set for a screen and document that the user hasn't seen yet, from those that the
 * composition root hands in (the server serves none yet). A popup without a document type or
 * number is shown for any document.
 */
class GetUnshownDocPopupUseCase(
    private val markDocPopupAsShownUseCase: MarkDocPopupAsShownUseCase,
    private val popups: List<UnshownDocPopup> = emptyList(),
) {

    data class Params(val screen: Screen, val docType: String?, val docNumber: String?)

    suspend fun execute(params: Params): List<UnshownDocPopup> = popups.filter { popup ->
        popup.screen == params.screen.value &&
            (popup.docType == null || popup.docType == params.docType) &&
            (popup.docNumber == null || popup.docNumber == params.docNumber) &&
            !markDocPopupAsShownUseCase.isShown(popup)
    }
}
