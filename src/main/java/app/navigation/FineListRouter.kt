/*
 * Opens the tax list, deeplink, document type, offence, document and web screens from Screens
 * through the router's e, one screen per call.
 */
package app.navigation

import app.navigation2.Screens
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.taxes.add.TaxDocType
import u1.m_2

class FineListRouter(private val router: m_2) : Router.TaxScreens {

    override fun openTaxList() {
        router.e(Screens.renbeLixScreen())
    }

    override fun openTaxDetails(deeplinkUrl: String) {
        router.e(Screens.deeplinkScreen(deeplinkUrl))
    }

    override fun openAddingTaxDocs(docType: TaxDocType?) {
        router.e(Screens.taxDocTypeScreen(docType))
    }

    /**
     * Builds the same fineDetailsScreen that FineDetailsRouter.openOffence builds.
     */
    override fun openTaxOffence(id: Long, type: OffenceType) {
        router.e(Screens.fineDetailsScreen(id, type))
    }

    /**
     * The document id goes to addOnlyStsScreen, while openTaxByUin sends its url to
     * fullscreenWebScreen.
     */
    override fun openTaxById(documentId: Long) {
        router.e(Screens.addOnlyStsScreen(documentId))
    }

    override fun openTaxByUin(url: String) {
        router.e(Screens.fullscreenWebScreen(url))
    }
}
