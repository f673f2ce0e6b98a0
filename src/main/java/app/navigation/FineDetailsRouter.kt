/*
 * Turns fine detail actions into screens from Screens: opening an offence, a receipt file, a map,
 * a photo pager, an info screen or a share link. Each method builds one screen and passes it to
 * the router's e in a single call. The class keeps no state besides the router, so its methods can
 * be called in any order.
 */
package app.navigation

import app.navigation2.Screens
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.ui.photo.PhotoPagerFragment
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.syredex.android.fines.details.map.MapArgs
import ru.syredex.android.receipt.ReceiptActivity
import u1.m_2

class FineDetailsRouter(private val router: m_2) : Router.MapScreens {

    override fun openOffence(offenceId: Long, type: OffenceType) {
        router.e(Screens.fineDetailsScreen(offenceId, type))
    }

    override fun openReceiptFile(offenceId: Long, url: String, fileType: ReceiptActivity.FileType) {
        router.e(Screens.receiptScreen(offenceId, url, fileType))
    }

    override fun openMap(mapArgs: MapArgs) {
        router.e(Screens.mapScreen(mapArgs))
    }

    /**
     * selectedPhoto is passed on as given, with no check against the size of photos.
     */
    override fun openPhotoPager(photos: List<Any?>, selectedPhoto: Int, type: PhotoPagerFragment.Type) {
        router.e(Screens.photoPagerScreen(photos, selectedPhoto, type))
    }

    /**
     * The fine number, date and offence may each be null and go to infoScreen unchanged.
     */
    override fun openFineInfo(type: InfoPresenter.InfoType, fineNumber: String?, fineDate: String?, offence: Fine?) {
        router.e(Screens.infoScreen(type, fineNumber, fineDate, offence))
    }

    /**
     * Builds moveToPaidScreen, not the fineDetailsScreen that openOffence builds from the same
     * kind of id and type.
     */
    override fun openOffenceDetails(id: Long, type: OffenceType) {
        router.e(Screens.moveToPaidScreen(id, type))
    }

    /**
     * The title and url go unchanged to trustedWebScreen.
     */
    override fun openFineShare(title: String, url: String) {
        router.e(Screens.trustedWebScreen(title, url))
    }
}
