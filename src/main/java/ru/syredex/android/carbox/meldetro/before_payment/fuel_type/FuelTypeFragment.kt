/*
 * Builds the fuel type screen in code: a vertical layout with the station title, a caption and a
 * list that the presenter fills with one button per fuel. Tapping a button hands that fuel to the
 * presenter, which can then call openInfo to show the info screen for the chosen calculation. The
 * presenter comes from the app component, set up with the arguments this fragment was created
 * with.
 */
package ru.syredex.android.carbox.meldetro.before_payment.fuel_type

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.meldetro.info.ShortInfoFragment
import extensions.FragmentArgsHelper
import fragments.showFragment
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationExtraInfoResponse
import ru.syredex.android.common.app.App

/** The fuel flow's first screen: the station's fuels at the column, each with its price; one tapped leads on. */
class FuelTypeFragment : MvpAppCompatFragment(), FuelTypeView {

    private val presenter by moxyPresenter {
        val args = arguments?.let {
            // API 33 added the typed getParcelable. Older versions use the deprecated call plus a
            // safe cast, so an argument of the wrong type becomes null.
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(FragmentArgsHelper.ARGS_KEY, FuelTypesScreenArgs::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? FuelTypesScreenArgs
            }
        }
        // Missing or unreadable arguments fall back to defaults rather than failing.
        App.appComponent.fuelType.apply { setArgs(args ?: FuelTypesScreenArgs()) }
    }

    private var title: TextView? = null
    private var list: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // 16dp converted to pixels for this screen's density.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            title = TextView(context).apply { textSize = 20f }.also { addView(it) }
            addView(TextView(context).apply { setText(R.string.meldetro_fuel_types_title) })
            list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }
        }

    override fun showStation(name: String) {
        title?.text = name
    }

    override fun showFuels(fuels: List<GasStationExtraInfoResponse.Fuel>) {
        val list = list ?: return
        // Clears earlier buttons so a repeated showFuels doesn't stack lists.
        list.removeAllViews()
        fuels.forEach { fuel ->
            list.addView(Button(list.context).apply {
                text = getString(R.string.meldetro_fuel_type_item, fuel.name, fuel.price)
                setOnClickListener { presenter.onFuelClick(fuel) }
            })
        }
    }

    override fun showError(message: String) {
        list?.removeAllViews()
        // An empty message falls back to the generic error text.
        list?.addView(TextView(requireContext()).apply { text = message.ifEmpty { getString(R.string.something_went_wrong) } })
    }

    override fun openInfo(args: CalculationScreenArgs) {
        showFragment(fragment = ShortInfoFragment.newInstance(args), tag = "ShortInfoFragment")
    }

    /**
     * Drops the view references so the fragment doesn't hold the old views after they are
     * destroyed. The show methods then skip their work.
     */
    override fun onDestroyView() {
        title = null
        list = null
        super.onDestroyView()
    }

    companion object {
        fun newInstance(args: FuelTypesScreenArgs) = FuelTypeFragment().apply { putArgs(args) }
    }
}
