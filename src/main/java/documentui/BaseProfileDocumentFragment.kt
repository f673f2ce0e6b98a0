/*
 * The fragment inflates ProfileDocumentBinding and forwards each edit and tap to the subclass's
 * presenter, along with the current field values. It also carries out the presenter's
 * ProfileDocumentView calls on the fields, errors, buttons and loader. The date field's
 * visibility, set by showDocument, decides whether date() returns text or null.
 */
package documentui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import app.ui.binding.ProfileDocumentBinding
import base.BaseMvpFragment
import ru.syredex.android.R

/**
 * The screen of one profile document kept by its number: the number (and date, where the kind has
 * one), save and remove. Each kind's screen gives its presenter and title.
 */
abstract class BaseProfileDocumentFragment : BaseMvpFragment<ProfileDocumentBinding>(), ProfileDocumentView {

    protected abstract val presenter: ProfileDocumentPresenter

    protected abstract val titleRes: Int

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProfileDocumentBinding =
        ProfileDocumentBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding.layoutToolbar.appToolbar.apply {
            setTitle(titleRes)
            setNavigationOnClickListener { presenter.onBackClick() }
        }
        // Both fields send the number and date on every change, so the presenter re-checks the
        // whole form. The setText calls in showDocument fire these listeners too.
        binding.tilNumber.editText?.doAfterTextChanged { presenter.onInputChanged(number(), date()) }
        binding.tilDate.editText?.doAfterTextChanged { presenter.onInputChanged(number(), date()) }
        binding.btnSave.setOnClickListener { presenter.onSaveClick(number(), date()) }
        binding.btnDelete.setOnClickListener { presenter.onDeleteClick() }
    }

    /**
     * A missing EditText or text gives an empty string, never null.
     */
    private fun number() = binding.tilNumber.editText?.text?.toString().orEmpty()

    /** The date, or null where the kind has none. */
    private fun date() = if (binding.tilDate.isVisible) binding.tilDate.editText?.text?.toString().orEmpty() else null

    override fun showDocument(number: String, date: String?) {
        // Visibility is set before the texts because the listeners that setText fires call date(),
        // which reads this visibility.
        binding.tilDate.isVisible = date != null
        binding.tilNumber.editText?.setText(number)
        date?.let { binding.tilDate.editText?.setText(it) }
    }

    override fun setFieldErrors(isNumberWrong: Boolean, isDateWrong: Boolean) {
        binding.tilNumber.error = if (isNumberWrong) getString(R.string.profile_document_wrong_number) else null
        binding.tilDate.error = if (isDateWrong) getString(R.string.profile_document_wrong_date) else null
    }

    override fun setSaveButtonEnabled(enabled: Boolean) {
        binding.btnSave.isEnabled = enabled
    }

    override fun setDeleteButtonVisible(visible: Boolean) {
        binding.btnDelete.isVisible = visible
    }

    override fun showLoader(visible: Boolean) {
        binding.pbLoading.isVisible = visible
    }

    override fun showError(message: String) {
        // The message is shown only while the fragment has a context; otherwise it is dropped.
        context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun closeScreen() {
        // The screen closes the way a back press does, through the activity.
        activity?.onBackPressed()
    }
}
