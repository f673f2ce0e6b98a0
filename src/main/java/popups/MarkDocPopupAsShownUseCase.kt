package popups

import popupdata.UnshownDocPopup

/** Remembers which popups the user has seen, by their ids, while the app runs. */
class MarkDocPopupAsShownUseCase {

    private val shownIds = mutableSetOf<String>()

    suspend fun execute(popup: UnshownDocPopup) {
        synchronized(shownIds) { shownIds.add(popup.id) }
    }

    fun isShown(popup: UnshownDocPopup): Boolean = synchronized(shownIds) { popup.id in shownIds }
}
