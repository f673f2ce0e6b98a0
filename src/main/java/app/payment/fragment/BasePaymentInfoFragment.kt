/*
 * Base screen that shows payment info in a SeparatedInfoBinding layout, backed by an
 * AfterPaymentInfoPresenter that Moxy creates through the app component. On creation the presenter
 * gets the PaymentArgs stored in the fragment arguments under args_key, so subclasses must be
 * built with those arguments set. The close button forwards clicks to the presenter, and
 * startCalculation is relayed to the parent flow fragment.
 */
package app.payment.fragment

import android.os.Build
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import base.BaseMvpFragment
import app.ui.binding.SeparatedInfoBinding
import util.orThrow
import meldetro.flow.MeldetroFlowFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.carbox.meldetro.after_payment.info.AfterPaymentInfoPresenter
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs
import ru.syredex.android.common.app.App

abstract class BasePaymentInfoFragment : BaseMvpFragment<SeparatedInfoBinding>(), PaymentInfoView {

    private val presenter: AfterPaymentInfoPresenter by moxyPresenter {
        App.appComponent
            .afterPaymentInfo
            .apply {
                // The class-typed getParcelable overload exists from API 33. Older versions use
                // the untyped call and a safe cast. In both cases paymentArgs ends up null when
                // there are no arguments or the stored value is not a PaymentArgs.
                val paymentArgs = arguments?.let { bundle ->
                    if (Build.VERSION.SDK_INT >= 33) {
                        bundle.getParcelable("args_key", PaymentArgs::class.java)
                    } else {
                        bundle.getParcelable<Parcelable>("args_key") as? PaymentArgs
                    }
                }
                // The presenter receives its arguments inside the factory block, before Moxy hands
                // it to this fragment.
                setPaymentArgs(paymentArgs.orThrow())
            }
    }

    override fun initViews() {
        binding.ivClose.setOnClickListener { presenter.onCloseClick() }
    }

    override fun startCalculation() {
        // Does nothing unless the parent fragment is a MeldetroFlowFragment.
        val host = (parentFragment as? MeldetroFlowFragment)
        host?.startCalculation()
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): SeparatedInfoBinding {
        return SeparatedInfoBinding.inflate(inflater, group, false)
    }

    override fun showCloseButton() {
        binding.ivClose.isVisible = true
    }

}
