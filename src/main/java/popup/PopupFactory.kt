package popup

import com.squareup.moshi.Moshi
import popups.GetUnshownDocPopupUseCase

/** Makes the popup that a screen shows for a document: the first one the user hasn't seen, or null. */
class PopupFactory(
    private val getUnshownDocPopupUseCase: GetUnshownDocPopupUseCase,
    private val moshi: Moshi,
) {

    suspend fun create(params: GetUnshownDocPopupUseCase.Params): Any? =
        getUnshownDocPopupUseCase.execute(params).firstOrNull()?.toDocPopup(moshi)
}
