package popupdata

import com.squareup.moshi.Moshi
import ru.syredex.android.main.popup.v2.item.core.DocPopup

/**
 * A popup that the server set for a screen (and a document) and the user hasn't seen yet: its key
 * and its content as the server's JSON.
 */
data class UnshownDocPopup(
    val id: String,
    val screen: String,
    val docType: String? = null,
    val docNumber: String? = null,
    val json: String,
) {
    /** The popup's content; throws where the JSON doesn't read as one. */
    fun toDocPopup(moshi: Moshi): DocPopup =
        requireNotNull(moshi.adapter(DocPopup::class.java).fromJson(json)) { "empty popup $id" }
}
