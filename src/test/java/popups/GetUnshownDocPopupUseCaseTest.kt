package popups

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import popupdata.UnshownDocPopup
import ru.syredex.android.common.utils.Screen

class GetUnshownDocPopupUseCaseTest {

    @Test
    fun `a screen gets its popups for the document or for any, and no longer one marked as shown`() = runBlocking {
        val any = UnshownDocPopup("1", "taxList", json = "{}")
        val forInn = UnshownDocPopup("2", "taxList", "inn", "7707083893", "{}")
        val otherInn = UnshownDocPopup("3", "taxList", "inn", "500100732259", "{}")
        val fines = UnshownDocPopup("4", "fineList", json = "{}")
        val marks = MarkDocPopupAsShownUseCase()
        val useCase = GetUnshownDocPopupUseCase(marks, listOf(any, forInn, otherInn, fines))
        val params = GetUnshownDocPopupUseCase.Params(Screen.TAX_LIST, "inn", "7707083893")

        assertEquals(listOf(any, forInn), useCase.execute(params))
        marks.execute(any)
        assertEquals(listOf(forInn), useCase.execute(params))
    }
}
