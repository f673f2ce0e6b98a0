/*
 * Shows where a fine was given on a map. The presenter is given the MapArgs read from the
 * fragment's arguments. The view calls it makes are carried out on the map widget from the layout,
 * or, for close, by popping the parent's back stack.
 */
package ru.syredex.android.fines.details.map

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.yandex.mapkit.mapview.MapView as MapWidget
import extensions.FragmentArgsHelper
import finemap.MapView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App

/** The place where a fine was given, on the map, with a marker and its title. */
class MapFragment : MvpAppCompatFragment(R.layout.fine_map), MapView {

    /**
     * Runs when Moxy first needs the presenter; missing or mistyped MapArgs make requireNotNull
     * throw IllegalArgumentException.
     */
    private val presenter by moxyPresenter {
        App.appComponent.map.apply {
            val args = arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(FragmentArgsHelper.ARGS_KEY, MapArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? MapArgs
                }
            }
            setMapArgs(requireNotNull(args) { "MapFragment needs its MapArgs" })
        }
    }

    /**
     * Looked up on each use through requireView, so it throws when the fragment has no view.
     */
    private val map: MapWidget get() = requireView().findViewById(R.id.mapView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btnClose).setOnClickListener { presenter.onCloseClicked() }
    }

    override fun setupMap() {
        presenter.showMap()
    }

    override fun moveCamera(latitude: Double, longitude: Double) {
        map.moveCamera(latitude, longitude)
    }

    override fun showMarker(latitude: Double, longitude: Double, title: String) {
        map.showMarker(latitude, longitude, title)
    }

    override fun close() {
        // popBackStack is asynchronous, so the fragment leaves when the manager next runs its
        // pending transactions.
        parentFragmentManager.popBackStack()
    }
}
