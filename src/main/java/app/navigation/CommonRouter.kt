package app.navigation

import android.net.Uri
import android.os.Bundle
import app.navigation2.Screens
import app.profile.menu.DocumentType
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.network.response.FullscreenStoriesResponse
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.uin.entity.UinInfoNumberData
import u1.m_2

/**
 * The core screens (Router.CoreScreens): each call opens its screen from Screens through router.e;
 * openPrepayActivityAndCloseCurrent shows the prepay screen in place of the current one (g).
 */
class CommonRouter(private val router: m_2) : Router.CoreScreens {

    override fun openWebview(link: String) {
        router.e(Screens.webViewScreen(link))
    }

    override fun openFullscreenWebview(link: String) {
        router.e(Screens.fullscreenWebScreen(link))
    }

    override fun openOnboardingWebview(link: String, args: Bundle) {
        router.e(Screens.onboardingWebScreen(link, args))
    }

    override fun openMeldetroScreen(args: Bundle) {
        router.e(Screens.meldetroScreen(args))
    }

    override fun openMainScreen(link: String?, showFinesRegistration: Boolean, checkRenbeLix: Boolean, openStsCode: Boolean, checkRecurring: Boolean) {
        router.e(Screens.mainScreen(link, showFinesRegistration, checkRenbeLix, openStsCode, checkRecurring))
    }

    override fun openMenu() {
        router.e(Screens.profileMenuActivityScreen())
    }

    override fun openProfileDocument(
        type: DocumentType, stsId: Long?, recurringId: PaymentRecurringInfoResponse.BankCard?, debtId: Long?,
        args: Bundle, isNewDocType: Boolean?, debtType: DebtType?, fromScreen: ProfileCommonDocumentActivity.FromScreen?
    ) {
        router.e(Screens.profileDocumentScreen(type, stsId, recurringId, debtId, args, isNewDocType, debtType, fromScreen))
    }

    override fun openUserNotifications(args: String?) {
        router.e(Screens.userNotificationsScreen(args))
    }

    override fun openNotificationSettings(isSounds: Boolean, args: Bundle) {
        router.e(Screens.notificationSettingsScreen(isSounds, args))
    }

    override fun openSettingsScreen(arg: String?) {
        router.e(Screens.settingsScreen(arg))
    }

    override fun openCalendar(uin: String) {
        router.e(Screens.calendarScreen(null, mapOf("uin" to uin)))
    }

    override fun openCalendarScreen(args: Bundle?, params: Map<Any?, Any?>?) {
        router.e(Screens.calendarScreen(args, params))
    }

    override fun openHibernationSettings(args: Bundle) {
        router.e(Screens.settingsScreen(null, args))
    }

    override fun openQrScan(qrText: String, hasFineFoto: Boolean, uri: Uri?) {
        router.e(Screens.qrScanScreen(qrText, hasFineFoto, uri))
    }

    override fun openReceipt(arg: String?, openProfileDocuments: Boolean) {
        router.e(Screens.receiptLinkScreen(arg, openProfileDocuments))
    }

    override fun openPrepayActivity(
        pagerType: DebtType, table: List<Any?>?, lshn: List<Any?>?, strTexhniInspection: List<Any?>?, paymentType: PaymentType,
        tabId: String?, fineTab: String?, info: GetPaymentInfoUseCase.PaymentInfoResult?, isNotOpenCancelConfirm: Boolean, id: Long?
    ) {
        router.e(Screens.prepayScreen(pagerType, table, lshn, strTexhniInspection, paymentType, tabId, fineTab, info, isNotOpenCancelConfirm, id))
    }

    override fun openPrepayActivityAndCloseCurrent(
        pagerType: DebtType, table: List<Any?>?, lshn: List<Any?>?, strTexhniInspection: List<Any?>?, paymentType: PaymentType,
        tabId: String?, fineTab: String?, info: GetPaymentInfoUseCase.PaymentInfoResult?, isNotOpenCancelConfirm: Boolean, id: Long?
    ) {
        router.g(Screens.prepayScreen(pagerType, table, lshn, strTexhniInspection, paymentType, tabId, fineTab, info, isNotOpenCancelConfirm, id))
    }

    override fun openRenbeLix(info: UinInfoNumberData, type: DebtType?) {
        router.e(Screens.renbeLixFindScreen(info, type))
    }

    override fun openPaymentSuccess(paymentData: PaymentData, tipText: String?, uinInfo: UinInfoNumberData?, paymentType: PaymentType?) {
        router.e(Screens.paymentSuccessScreen(paymentData, tipText, uinInfo, paymentType))
    }

    override fun openPaymentPreSuccess(paymentData: PaymentData, tipText: String?, uinInfo: UinInfoNumberData?, paymentType: PaymentType?) {
        router.e(Screens.paymentPreSuccessScreen(paymentData, tipText, uinInfo, paymentType))
    }

    override fun openPaymentErrorScreen(
        paymentData: PaymentData, paymentCode: String?, errorTimeout: Int?, sbpLink: String, infoMessage: String?, uinInfo: UinInfoNumberData?
    ) {
        router.e(Screens.paymentErrorScreen(paymentData, paymentCode, errorTimeout, sbpLink, infoMessage, uinInfo))
    }

    override fun openPaymentCard(uin: String, infoMessage: String?, paymentCredentials: String) {
        router.e(Screens.titledWebScreen(uin, infoMessage, paymentCredentials))
    }

    override fun openPhotos(arg: String?) {
        router.e(Screens.photosScreen(arg))
    }

    override fun openShare() {
        router.e(Screens.shareScreen())
    }

    override fun openSbpScreen(isConsumedInsurance: Boolean, args: Bundle) {
        router.e(Screens.sbpArgsScreen(isConsumedInsurance, args))
    }

    override fun openStories(carr: FullscreenStoriesResponse?) {
        router.e(Screens.storiesScreen(carr))
    }

    override fun openDocument(link: String?, col: DocumentPresenter.Type?, isParking: String?) {
        router.e(Screens.documentScreen(link, col, isParking))
    }

    override fun openPrepayList(
        expiredPayDebts: List<Any?>, uptoexpiredPayDebts: List<Any?>, paymentType: PaymentType, type: FineTabItem.Type,
        paymentInfoId: Long, actionUrl: String
    ) {
        router.e(Screens.prepayListScreen(expiredPayDebts, uptoexpiredPayDebts, paymentType, type, paymentInfoId, actionUrl))
    }

    override fun openAppNotificationSettings(isSettikerSns: Boolean) {
        router.e(Screens.appNotificationSettingsScreen(isSettikerSns))
    }

    override fun openScannerScreen() {
        router.e(Screens.qrScanScreen("", false, null))
    }
}
