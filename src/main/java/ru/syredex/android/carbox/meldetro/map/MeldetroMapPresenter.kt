package ru.syredex.android.carbox.meldetro.map

import api.ApiService
import app.util.observeOnMainSingle
import io.reactivex.disposables.CompositeDisposable
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypesScreenArgs
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationsResponse
import ru.syredex.android.common.mvp.BasePresenter

/**
 * The stations inside the area around the given point (by default the city's centre) where fuel can be paid from
 * the app; one chosen opens the fuel flow there, at the given column where a link names one.
 */
class MeldetroMapPresenter(
    private val api: ApiService,
) : BasePresenter<MeldetroMapView>() {

    private val disposables = CompositeDisposable()
    private var latitude = DEFAULT_LATITUDE
    private var longitude = DEFAULT_LONGITUDE
    private var columnId = 0L

    /** The area's centre and the column that a link names (0 for none). */
    fun setPlace(latitude: Double?, longitude: Double?, columnId: Long) {
        this.latitude = latitude ?: DEFAULT_LATITUDE
        this.longitude = longitude ?: DEFAULT_LONGITUDE
        this.columnId = columnId
    }

    override fun onFirstViewAttach() {
        disposables.add(
            api.getGasStations(latitude - SPAN, longitude - SPAN, latitude + SPAN, longitude + SPAN)
                .observeOnMainSingle()
                .subscribe({ viewState.showStations(it.stations) }, { viewState.showError(it.message.orEmpty()) })
        )
    }

    fun onStationClick(station: GasStationsResponse.GasStation) {
        viewState.openFlow(FuelTypesScreenArgs(station.id, station.name, columnId))
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    private companion object {
        const val DEFAULT_LATITUDE = 55.75
        const val DEFAULT_LONGITUDE = 37.62
        const val SPAN = 0.25
    }
}
