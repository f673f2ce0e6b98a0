/*
 * Base for the Meldetro info screens. It inflates the shared MeldetroInfoBinding layout and wires
 * its exit and second action buttons to the presenter. It also gives subclasses a helper that
 * opens the calculation fragment. The presenter comes from the app component's beforePaymentInfo
 * and receives the CalculationScreenArgs read from this fragment's arguments. Subclasses fill the
 * layout in bindArgs.
 */
package app.meldetro.info

import android.os.Build
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.ui.binding.MeldetroInfoBinding
import meldetro.flow.MeldetroFlowFragment
import fragments.showFragment
import moxy.ktx.moxyPresenter
import base.BaseMvpFragment
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs
import ru.syredex.android.carbox.meldetro.before_payment.calculation.MeldetroCalculationFragment
import ru.syredex.android.common.app.App
import extensions.toNotNullOrInstantiate

internal abstract class BaseInfoFragment : BaseMvpFragment<MeldetroInfoBinding>(),
    MeldetroInfoView {

    /**
     * The factory lambda configures the component's beforePaymentInfo instance with the screen
     * args, and apply returns that same instance as the presenter.
     */
    private val presenter by moxyPresenter {
        App.appComponent.beforePaymentInfo.apply {
            val args = arguments?.let { bundle ->
                if (Build.VERSION.SDK_INT >= 33) {
                    bundle.getParcelable("args_key", CalculationScreenArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getParcelable<Parcelable>("args_key") as? CalculationScreenArgs
                }
            }
            // Args can be null here, when there is no bundle or no "args_key" entry, so they pass
            // through toNotNullOrInstantiate before setScreenArgs.
            setScreenArgs(args.toNotNullOrInstantiate())
        }
    }

    override fun initViews() = with(binding) {
        exitAction.run {
            setOnClickListener { presenter.onExitClick() }
            isVisible = true
        }

        secondAction.setOnClickListener { presenter.onActionClick() }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        MeldetroInfoBinding.inflate(inflater, parent, false)

    /**
     * This does nothing unless the parent fragment is a MeldetroFlowFragment.
     */
    override fun openCalculation() {
        (parentFragment as? MeldetroFlowFragment)?.startCalculation()
    }

    /**
     * The fixed tag names the calculation fragment in the fragment manager.
     */
    protected fun showCalculationDialog(args: CalculationScreenArgs) {
        showFragment(
            fragment = MeldetroCalculationFragment.newInstance(args),
            tag = "MeldetroCalculationFragment"
        )
    }

    /**
     * This pops the back stack of parentFragmentManager, the manager this fragment was added to,
     * not the child manager.
     */
    override fun popBackStack() {
        parentFragmentManager.popBackStack()
    }
}
