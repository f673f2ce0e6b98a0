/*
 * Shows one location on a map screen and sends a map-view analytics event once, on first attach.
 * setMapArgs must be called before showMap. showMap moves the camera only in CAMERA mode, then
 * places a titled marker at the same coordinates.
 */
package ru.syredex.android.fines.details.map

import analytics.AnalyticsManager
import finemap.MapMode
import finemap.MapView
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter

internal class MapPresenter(
    private val analyticsManager: AnalyticsManager,
) : BasePresenter<MapView>() {

    /**
     * Stays uninitialized until setMapArgs is called; calling showMap before that throws.
     */
    private lateinit var mapArgs: MapArgs

    override fun onFirstViewAttach() {
        viewState.setupMap()
        logMapView()
    }

    fun onCloseClicked() {
        viewState.close()
    }

    fun showMap() {
        focusCameraIfNeeded()
        showMapLocation()
    }

    fun setMapArgs(mapArgs: MapArgs) {
        this.mapArgs = mapArgs
    }

    private fun showMapLocation() {
        viewState.showMarker(
            mapArgs.latitude,
            mapArgs.longitude,
            mapArgs.title,
        )
    }

    private fun focusCameraIfNeeded() {
        if (mapArgs.mode == MapMode.CAMERA) {
            viewState.moveCamera(
                mapArgs.latitude,
                mapArgs.longitude,
            )
        }
    }

    private fun logMapView() {
        analyticsManager.sendEvent(R.string.firebase_message_map_view)
    }

    companion object
}
