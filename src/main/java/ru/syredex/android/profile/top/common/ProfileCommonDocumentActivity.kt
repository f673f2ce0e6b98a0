/*
 * Hosts the common profile-document fragment and builds each intent that opens it. Each factory
 * writes a DocumentType value plus some of the extras "argument_document_id",
 * "argument_parent_document_id", "bank_card", "extra_additional_data",
 * "argument_show_add_osago_dialog", "argument_debt_type" and "argument_from_screen".
 * ProfileCommonDocumentPresenter reads these back to choose and configure the fragment, so the
 * keys here and there must stay identical. The narrower factories build on createDocumentIntent or
 * createParentDocumentIntent and then add extras, while createIntent sets all of them at once.
 */
package ru.syredex.android.profile.top.common

import documentui.ProfileCommonDocumentFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.profile.menu.DocumentType
import kotlinx.parcelize.Parcelize
import ru.syredex.android.common.activity.BaseContainerActivity
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse

class ProfileCommonDocumentActivity : BaseContainerActivity() {

    override fun getFragmentClass(): Class<out Fragment> = ProfileCommonDocumentFragment::class.java

    override fun isUsingIntentArgs(): Boolean = false

    /**
     * Tells the transport screen where it was opened from; when no value is sent, the presenter
     * uses OTHER.
     */
    @Parcelize
    enum class FromScreen : Parcelable {
        UIN,
        FINE_DETAILS,
        OTHER,
    }

    companion object IntentFactory {

        /**
         * Writes every extra even when it is null; a null id or flag reads back in the presenter
         * as its default, -1 or false.
         */
        fun createIntent(
            context: Context,
            type: DocumentType,
            documentId: Long?,
            bankCard: PaymentRecurringInfoResponse.BankCard?,
            parentDocumentId: Long?,
            additionalData: Bundle,
            showAddOsagoDialog: Boolean?,
            debtType: DebtType?,
            fromScreen: FromScreen?
        ): Intent {
            return Intent(context, ProfileCommonDocumentActivity::class.java).apply {
                // The type goes in as its string value, which the presenter reads with getString
                // and resolves through DocumentType.findByValue.
                putExtra("argument_document_type", type.value)
                putExtra("argument_document_id", documentId)
                putExtra(
                    "bank_card",
                    bankCard
                )
                putExtra("argument_parent_document_id", parentDocumentId)
                putExtra("argument_show_add_osago_dialog", showAddOsagoDialog)
                putExtra("extra_additional_data", additionalData)
                // The casts pick the Parcelable putExtra overload, so the presenter's
                // getParcelable calls find these values.
                putExtra("argument_debt_type", debtType as Parcelable?)
                putExtra("argument_from_screen", fromScreen as Parcelable?)
            }
        }

        /**
         * Opens a document marked as reached from the UIN screen, with an optional debt type.
         */
        fun createDebtIntent(
            context: Context,
            type: DocumentType,
            documentId: Long,
            debtType: DebtType?
        ): Intent {
            return createDocumentIntent(context, type, documentId).apply {
                putExtra("argument_debt_type", debtType as Parcelable?)
                putExtra("argument_from_screen", FromScreen.UIN as Parcelable)
            }
        }

        /**
         * Sets only the type and the document's own id; the presenter then reads parentDocumentId
         * as -1.
         */
        fun createDocumentIntent(context: Context, type: DocumentType, documentId: Long): Intent {
            return Intent(context, ProfileCommonDocumentActivity::class.java).apply {
                putExtra("argument_document_type", type.value)
                putExtra("argument_document_id", documentId)
            }
        }

        /**
         * Identifies the document by its owner only, so the presenter reads documentId as -1; PTS,
         * DC and STS pass parentDocumentId on to their fragments.
         */
        fun createParentDocumentIntent(
            context: Context,
            type: DocumentType,
            parentDocumentId: Long
        ): Intent {
            return Intent(context, ProfileCommonDocumentActivity::class.java).apply {
                putExtra("argument_document_type", type.value)
                putExtra("argument_parent_document_id", parentDocumentId)
            }
        }

        /** The screen of the car [parentDocumentId]'s document of [type], where it is added or changed. */
        fun createEditIntent(context: Context, type: DocumentType, parentDocumentId: Long): Intent =
            createParentDocumentIntent(context, type, parentDocumentId)

        /** The screen of a car's document of [type] as the car has it: a PTS by its own [id], the others by their car's. */
        fun createDetailsIntent(context: Context, type: DocumentType, id: Long): Intent =
            if (type == DocumentType.PTS) createDocumentIntent(context, type, id) else createParentDocumentIntent(context, type, id)

        fun createParentDocumentIntentWithData(
            context: Context,
            type: DocumentType,
            parentDocumentId: Long,
            additionalData: Bundle
        ): Intent {
            // The additional data is stored under "extra_additional_data" next to the parent id.
            return createParentDocumentIntent(context, type, parentDocumentId).apply {
                putExtra("extra_additional_data", additionalData)
            }
        }

        /**
         * Own-id counterpart of createParentDocumentIntentWithData, used by newInstance.
         */
        fun createDocumentIntentWithData(
            context: Context,
            type: DocumentType,
            documentId: Long,
            additionalData: Bundle
        ): Intent {
            return createDocumentIntent(context, type, documentId).apply {
                putExtra("extra_additional_data", additionalData)
            }
        }

        /**
         * Carries the card itself instead of any id; the presenter hands it to
         * ProfileBankCardFragment when the type is BANK_CARD.
         */
        fun createBankCardIntent(
            context: Context,
            type: DocumentType,
            bankCard: PaymentRecurringInfoResponse.BankCard
        ): Intent {
            return Intent(context, ProfileCommonDocumentActivity::class.java).apply {
                putExtra("argument_document_type", type.value)
                putExtra("bank_card", bankCard)
            }
        }

        /**
         * Same as createDocumentIntent plus the OSAGO dialog flag, which the presenter reads only
         * for TRANSPORT and TRANSPORT_POLICY.
         */
        private fun createOsagoIntent(
            context: Context,
            type: DocumentType,
            documentId: Long,
        ): Intent {
            return createDocumentIntent(context, type, documentId).apply {
                putExtra("argument_show_add_osago_dialog", true)
            }
        }

        fun createOsagoIntentWithData(
            context: Context,
            type: DocumentType,
            documentId: Long,
            additionalData: Bundle
        ): Intent {
            return createOsagoIntent(context, type, documentId).apply {
                putExtra("argument_show_add_osago_dialog", true)
                putExtra("extra_additional_data", additionalData)
            }
        }

        /** The car [documentId]'s screen, offering to add its OSAGO policy. */
        fun newAddPolicyInstance(context: Context, documentType: DocumentType, documentId: Long, bundle: Bundle): Intent =
            createOsagoIntentWithData(context, documentType, documentId, bundle)

        /** A new document of [documentType] for the car [documentId]. */
        fun newAddDocumentInstance(context: Context, documentType: DocumentType, documentId: Long, bundle: Bundle): Intent =
            createParentDocumentIntentWithData(context, documentType, documentId, bundle)

        /** The document [documentId] of [documentType]. */
        fun newInstance(context: Context, documentType: DocumentType, documentId: Long, bundle: Bundle): Intent =
            createDocumentIntentWithData(context, documentType, documentId, bundle)
    }
}
