/*
 * Decides which document fragment the common document screen shows. On first attach it passes the
 * arguments to the notification and source-tracking helpers. It then reads the type and ids
 * written by ProfileCommonDocumentActivity's factories, builds the matching fragment and hands it
 * to the view, and some types log a screen analytics event first. setArguments should be called
 * before the view first attaches, since that is the only time the arguments are read.
 */
package ru.syredex.android.profile.top.common

import documentui.ProfileCommonDocumentView
import analytics.AnalyticsManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import app.navigation.Router
import app.profile.menu.DocumentType
import extensions.valueOrDefault
import util.handleNotificationIntent
import util.trackSource
import policy.status.PolicyStatusUseCase
import policy.ui.PolicyEditFragment
import organization.OrganizationFragment
import profile.bankcard.ui.ProfileBankCardFragment
import widget.WidgetSyncModel
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.PushNotificationHelper
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.dl.ProfileDlFragment
import ru.syredex.android.profile.inn.ProfileInnFragment
import ru.syredex.android.profile.transport.dc.DcFragment
import ru.syredex.android.profile.transport.pts.PtsFragment
import ru.syredex.android.profile.transport.sts.StsFragment
import app.profile.transport.ProfileTransportFragment
import passport.PassportFragment
import snils.SnilsFragment

class ProfileCommonDocumentPresenter(
    private val notificationModel: NotificationModel,
    private val pushNotificationHelper: PushNotificationHelper,
    private val widgetSyncModel: WidgetSyncModel,
    private val getAndSavePolicyStatusesUseCase: PolicyStatusUseCase,
    private val analyticsManager: AnalyticsManager,
    private val navigator: Router
) : BasePresenter<ProfileCommonDocumentView>() {

    /**
     * May stay null; each read below then falls back to its default: ids -1, flag false, source
     * OTHER, and card and debt type null.
     */
    private var arguments: Bundle? = null

    companion object {}

    override fun onFirstViewAttach() {
        // Both helpers run only when arguments were set, and they run before the fragment is
        // chosen.
        arguments
            ?.let { it.handleNotificationIntent(notificationModel, pushNotificationHelper) }
        arguments
            ?.let { it.trackSource(analyticsManager) }

        loadDocument()
    }

    fun setArguments(arguments: Bundle?) {
        this.arguments = arguments
    }

    private fun loadDocument() {
        // The !! throws NullPointerException if valueOrDefault yields null.
        val docType = (valueOrDefault(arguments?.getString("argument_document_type"))!!)

        // Reads -1 when the key is absent or arguments is null; for example,
        // createParentDocumentIntent leaves documentId at -1 and sets only parentDocumentId.
        val documentId = arguments?.getLong(
            "argument_document_id",
            -1
        ) ?: -1

        val parentDocumentId = arguments?.getLong(
            "argument_parent_document_id",
            -1
        ) ?: -1

        val bankCard = arguments?.getParcelableCompat<PaymentRecurringInfoResponse.BankCard>("bank_card")

        // The when has no else branch, so any DocumentType case added later needs a branch here
        // before this compiles.
        val fragment = when (DocumentType.findByValue(docType)) {
            // Only the transport branch reads the debt type, the source and the OSAGO flag, and it
            // passes the car's own documentId rather than a parent id.
            DocumentType.TRANSPORT,
            DocumentType.TRANSPORT_POLICY -> {
                val debtType =
                    arguments?.getParcelableCompat<DebtType>(
                        "argument_debt_type"
                    )

                val fromScreen = arguments?.getParcelableCompat<ProfileCommonDocumentActivity.FromScreen>("argument_from_screen")
                    ?: ProfileCommonDocumentActivity.FromScreen.OTHER

                val showAddOsagoDialog = arguments?.getBoolean(
                    "argument_show_add_osago_dialog",
                    false
                ) ?: false

                ProfileTransportFragment(
                    documentId,
                    debtType,
                    fromScreen,
                    showAddOsagoDialog
                )
            }
            // PTS gets both ids: parentDocumentId as transportId and documentId as id.
            DocumentType.PTS -> {
                PtsFragment.newInstance(
                    transportId = parentDocumentId,
                    id = documentId
                )
            }
            // DC and STS pass their own id under the parameter passportId.
            DocumentType.DC -> {
                DcFragment.newInstance(
                    parentDocumentId = parentDocumentId,
                    passportId = documentId
                )
            }
            DocumentType.STS -> {
                // TRANSPORT, TRANSPORT_POLICY, PTS, DC and POLICY log no screen event here; the
                // rest call trackScreen before the fragment is built.
                trackScreen(2131952556)
                StsFragment.newInstance(
                    parentDocumentId = parentDocumentId,
                    passportId = documentId
                )
            }
            DocumentType.POLICY -> {
                PolicyEditFragment.create(id = documentId)
            }
            DocumentType.INN -> {
                trackScreen(2131952552)
                ProfileInnFragment.newInstance(id = documentId)
            }
            DocumentType.DL -> {
                trackScreen(2131952551)
                ProfileDlFragment.newInstance(documentId = documentId)
            }
            DocumentType.ORGANIZATION -> {
                trackScreen(2131952553)
                OrganizationFragment.newInstance(organizationId = documentId)
            }
            DocumentType.PASSPORT -> {
                trackScreen(2131952554)
                PassportFragment.newInstance(passportId = documentId)
            }
            DocumentType.SNILS -> {
                trackScreen(2131952555)
                SnilsFragment.newInstance(documentId = documentId)
            }
            DocumentType.BANK_CARD -> {
                trackScreen(2131952550)
                // bankCard is null unless the intent carried "bank_card", as createBankCardIntent
                // and createIntent do.
                ProfileBankCardFragment.newInstance(bankCard)
            }
        }

        viewState.showFragment(fragment)
    }

    private fun trackScreen(eventId: Int) {
        analyticsManager.sendEvent(eventId)
    }
}

/** Reads a parcelable with the typed API on Android 13+ and a checked cast on older versions. */
private inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, T::class.java)
    } else {
        // The untyped getParcelable is deprecated from API 33, hence the suppression; as? yields
        // null rather than throwing when the stored value is another type.
        @Suppress("DEPRECATION")
        getParcelable(key) as? T
    }
