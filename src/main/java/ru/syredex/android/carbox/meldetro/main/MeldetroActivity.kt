/*
 * Shows a title, buttons that open the saved cards or the card-adding page in a fragment
 * container, and one button per station that the presenter loads around the point in the intent's
 * extras. Clicking a station asks the presenter to open the fuel flow, which appears as a dialog.
 * A load error replaces the list with a message.
 */
package ru.syredex.android.carbox.meldetro.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.meldetro.cards.MeldetroCardsFragment
import meldetro.bankcard.webview.PaymentWebFragment
import meldetro.flow.MeldetroFlowFragment
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypesScreenArgs
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationsResponse
import ru.syredex.android.carbox.meldetro.map.MeldetroMapView
import ru.syredex.android.common.app.App

/**
 * The fuel service's entry: the stations nearby (around "latitude"/"longitude" of the extras, at the "columnId" that a
 * link names), each opening the fuel flow; the saved cards and adding one.
 */
class MeldetroActivity : MvpAppCompatActivity(), MeldetroMapView {

    private val presenter by moxyPresenter {
        // setPlace runs inside the factory before the presenter is returned, so the point and
        // column are set when onFirstViewAttach builds the area. Extras are read as strings: a
        // missing or unparsable latitude gives null and so the default, and a bad column gives 0.
        App.appComponent.meldetroMap.apply {
            val extras = intent.extras
            setPlace(
                extras?.getString(EXTRA_LATITUDE)?.toDoubleOrNull(),
                extras?.getString(EXTRA_LONGITUDE)?.toDoubleOrNull(),
                extras?.getString(EXTRA_COLUMN_ID)?.toLongOrNull() ?: 0L,
            )
        }
    }

    private lateinit var stations: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // 16 dp in pixels, for example 32 at density 2.0.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.meldetro_stations_title); textSize = 20f })
            addView(Button(context).apply {
                setText(R.string.meldetro_cards_title)
                setOnClickListener { open(MeldetroCardsFragment()) }
            })
            addView(Button(context).apply {
                setText(R.string.meldetro_cards_add)
                setOnClickListener { open(PaymentWebFragment()) }
            })
            stations = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }.also { addView(it) }
        }
        // The fragment container is added after the scroll view, so opened fragments draw above
        // the list.
        setContentView(FrameLayout(this).apply {
            addView(ScrollView(context).apply { addView(content) })
            addView(FrameLayout(context).apply { id = R.id.meldetroContent })
        })
    }

    private fun open(fragment: Fragment) {
        // Added to the back stack, so Back removes the fragment and shows the list again.
        supportFragmentManager.beginTransaction().replace(R.id.meldetroContent, fragment).addToBackStack(null).commit()
    }

    override fun showStations(stations: List<GasStationsResponse.GasStation>) {
        // Cleared first, so a repeated result replaces the buttons rather than adding to them.
        this.stations.removeAllViews()
        stations.forEach { station ->
            this.stations.addView(Button(this).apply {
                text = getString(R.string.meldetro_station_item, station.name, station.brand)
                setOnClickListener { presenter.onStationClick(station) }
            })
        }
    }

    override fun showError(message: String) {
        stations.removeAllViews()
        // An empty message, as from an error without one, falls back to the generic string.
        stations.addView(TextView(this).apply { text = message.ifEmpty { getString(R.string.something_went_wrong) } })
    }

    override fun openFlow(args: FuelTypesScreenArgs) {
        MeldetroFlowFragment.newInstance(args).show(supportFragmentManager, "MeldetroFlowFragment")
    }

    companion object {
        const val EXTRA_LATITUDE = "latitude"
        const val EXTRA_LONGITUDE = "longitude"
        const val EXTRA_COLUMN_ID = "columnId"

        /**
         * The bundle's values must be strings under the keys above, since they are read with
         * getString.
         */
        fun newInstance(context: Context, bundle: Bundle): Intent = Intent(context, MeldetroActivity::class.java).putExtras(bundle)
    }
}
