package ru.syredex.android.profile.top.adding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.taxes.inn.InnFragment
import androidx.fragment.app.Fragment
import app.profile.menu.DocumentType
import branora.BranoRaFragment
import registration.organization.AddManualOrganizationFragment
import ru.syredex.android.common.activity.BaseContainerActivity
import ru.syredex.android.profile.dl.ProfileDlFragment
import ru.syredex.android.registration.RegistrationActivity

/**
 * Adds one document to the profile: a car (by its plate), an organization, a driver licence, or an INN.
 * The screen of the document's kind reports the document added with [closeAdding], which ends the
 * adding with a positive result; back ends it without one.
 */
class AddingActivity : BaseContainerActivity() {

    private val type: DocumentType
        get() = @Suppress("DEPRECATION") (intent.getSerializableExtra(EXTRA_TYPE) as? DocumentType)
            ?: intent.getStringExtra(EXTRA_TYPE)?.let(DocumentType::findByValue) ?: DocumentType.TRANSPORT

    override fun isUsingIntentArgs(): Boolean = false

    override fun getFragmentClass(): Class<out Fragment> = when (type) {
        DocumentType.ORGANIZATION -> AddManualOrganizationFragment::class.java
        DocumentType.DL -> ProfileDlFragment::class.java
        DocumentType.INN -> InnFragment::class.java
        else -> BranoRaFragment::class.java
    }

    override fun getBundleArgs(): Bundle = Bundle(intent.extras ?: Bundle()).apply {
        when (type) {
            DocumentType.ORGANIZATION, DocumentType.DL -> putLong("argument_document_id", -1)
            DocumentType.INN -> Unit
            else -> putAll(
                BranoRaFragment.createArguments(
                    type = RegistrationActivity.RegistrationMode.ADD,
                    transportId = null,
                    number = null,
                    region = null,
                    organizationId = intent.extras?.get("argument_organization_id") as? Long,
                    isRegistrationFlow = intent.getBooleanExtra(EXTRA_IS_REGISTRATION_FLOW, false),
                )
            )
        }
    }

    /** The document was added: the adding ends with a positive result. */
    fun closeAdding() {
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_DOCUMENT_ADDED, true))
        finish()
    }

    companion object {
        const val EXTRA_TYPE = "argument_document_type"
        const val EXTRA_DOCUMENT_ADDED = "extra_document_added"
        private const val EXTRA_VERIFICATION_DESCRIPTION = "extra_verification_description"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_MESSAGE = "extra_message"
        private const val EXTRA_IS_REGISTRATION_FLOW = "extra_is_registration_flow"

        /**
         * The adding of a document of [type]; [verificationDescriptionTextId] is the resolved text
         * that explains the check, [customTitle] or [title] the screen's title, [extras] the
         * caller's data (its source, the organization a car goes to).
         */
        fun createIntent(
            context: Context,
            type: DocumentType,
            verificationDescriptionTextId: String? = null,
            customTitle: String? = null,
            extras: Bundle? = null,
            title: String? = null,
        ): Intent = Intent(context, AddingActivity::class.java).apply {
            extras?.let(::putExtras)
            putExtra(EXTRA_TYPE, type.value)
            putExtra(EXTRA_VERIFICATION_DESCRIPTION, verificationDescriptionTextId)
            putExtra(EXTRA_TITLE, customTitle ?: title)
        }

        /** The adding opened from a link: [messageId] is the text shown once the document is added. */
        fun newInstance(
            context: Context,
            documentType: DocumentType,
            bundle: Bundle,
            messageId: String,
            isRegistrationFlow: Boolean = false,
        ): Intent = createIntent(context, documentType, extras = bundle).apply {
            putExtra(EXTRA_MESSAGE, messageId)
            putExtra(EXTRA_IS_REGISTRATION_FLOW, isRegistrationFlow)
        }
    }
}
