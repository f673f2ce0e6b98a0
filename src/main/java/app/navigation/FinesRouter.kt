/*
 * Turns requests for adding documents, organisations and cars, and for the fines tab, into screens
 * from Screens. Each method builds exactly one screen and makes exactly one router call. The class
 * shares no state beyond the router, so the result of a call depends only on its arguments and on
 * which router method it uses.
 */
package app.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import app.navigation2.Screens
import app.profile.menu.DocumentType
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.car.sts.AddStsArgs
import u1.m_2

/**
 * Most calls go through router.e. openAddOrganization uses g, while openFineList and
 * openAddStsResult use h.
 */
class FinesRouter(private val router: m_2) : Router.AddingScreens {

    override fun openAddOrganization(showBack: Boolean, requestId: Long?, psNumber: String?, psDate: String?, isDocumentFound: Boolean) {
        router.g(Screens.taskScreen(showBack, requestId, psNumber, psDate, isDocumentFound))
    }

    /**
     * Puts the target id and two flags into a Bundle under fixed keys for the tab tagged
     * tag_fines. isNeedClearBackStack goes to tabScreen as its own argument, not into the bundle.
     * A null targetItemId is still stored under target_item_id.
     */
    override fun openFineList(targetItemId: Long?, isOpenNotificationSettings: Boolean, isFromRegistration: Boolean, isNeedClearBackStack: Boolean) {
        router.h(Screens.tabScreen(
            "tag_fines",
            bundleOf(
                "target_item_id" to targetItemId,
                "is_from_registration" to isFromRegistration,
                "is_open_notification_settings" to isOpenNotificationSettings
            ),
            isNeedClearBackStack = isNeedClearBackStack
        ))
    }

    /**
     * Builds the same stsScreen as openAddStsResult, but passes it to e rather than h.
     */
    override fun openAddCar(addStsArgs: AddStsArgs) {
        router.e(Screens.stsScreen(addStsArgs))
    }

    /**
     * Builds stsFormScreen from the same args that openAddCar uses.
     */
    override fun openAddCarResult(addStsArgs: AddStsArgs) {
        router.e(Screens.stsFormScreen(addStsArgs))
    }

    override fun openAddDriverLicense(type: RegistrationActivity.RegistrationMode, from: String, isFastAdd: Boolean, hasCheckOrgWithoutSts: Boolean, requestId: Long?, isDocumentFound: Boolean) {
        router.e(Screens.registrationFragmentScreen(type, from, isFastAdd, hasCheckOrgWithoutSts, requestId, isDocumentFound))
    }

    override fun openAdding(
        type: DocumentType,
        additionalData: Bundle,
        isFastAdd: Boolean,
        hasCheckOrgWithoutSts: Boolean,
        requestId: Long?,
        from: String?,
        documentId: Long?,
        isDocumentFound: Boolean
    ) {
        // The call is positional. requestId and documentId are both Long?, and three of the flags
        // are Boolean, so swapping them would still compile.
        router.e(Screens.addingScreen(type, additionalData, isFastAdd, hasCheckOrgWithoutSts, requestId, from, documentId, isDocumentFound))
    }

    override fun openAddStsResult(addStsArgs: AddStsArgs) {
        router.h(Screens.stsScreen(addStsArgs))
    }

    /**
     * Here requestId is a non-null Long, while the other adding methods accept null.
     */
    override fun openGetOrganisationByCar(type: RegistrationActivity.RegistrationMode, isFastAdd: Boolean, requestId: Long, isDocumentFound: Boolean) {
        router.e(Screens.registrationStepScreen(type, isFastAdd, requestId, isDocumentFound))
    }
}
