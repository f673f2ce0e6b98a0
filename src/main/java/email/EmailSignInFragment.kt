package email

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import app.presenter.di.ComponentModule
import app.ui.binding.EmailSignInBinding
import app.util.getEditTextValue
import app.util.openUrlInApp
import base.BaseMvpFragment
import ru.syredex.android.R

/**
 * The tax service's sign-in by e-mail: the service's own sign-in page (which the app's server hands
 * on) opens in the app's web view for the e-mail entered.
 */
class EmailSignInFragment : BaseMvpFragment<EmailSignInBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        EmailSignInBinding.inflate(inflater, container, false)

    override fun setupViews() {
        binding.btnSignIn.setOnClickListener { onSignInClick() }
    }

    private fun onSignInClick() {
        val email = binding.tilEmail.getEditTextValue().trim()
        if (!EMAIL.matches(email)) {
            binding.tilEmail.error = getString(R.string.email_sign_in_error)
            return
        }
        binding.tilEmail.error = null
        val base = System.getProperty(ComponentModule.BASE_URL_PROPERTY).orEmpty()
        requireContext().openUrlInApp("${base}sydavan/login?email=${Uri.encode(email)}")
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
