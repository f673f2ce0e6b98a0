/*
 * Loads the station named by the arguments, shows its name and the fuels of the given column, and
 * keeps the station so a later fuel click can build the calculation's arguments from it. setArgs
 * must run before the first view attaches, since the load reads the station id at that point.
 */
package ru.syredex.android.carbox.meldetro.before_payment.fuel_type

import io.reactivex.disposables.CompositeDisposable
import meldetro.flow.ApiStatusLoader
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationExtraInfoResponse
import ru.syredex.android.common.mvp.BasePresenter

/** The fuels of the station that its column gives (all of the station's where the column is unknown); one chosen leads to the calculation. */
class FuelTypePresenter(
    private val apiStatusLoader: ApiStatusLoader,
) : BasePresenter<FuelTypeView>() {

    private val disposables = CompositeDisposable()
    private var args = FuelTypesScreenArgs()
    private var station = GasStationExtraInfoResponse()

    fun setArgs(args: FuelTypesScreenArgs) {
        this.args = args
    }

    override fun onFirstViewAttach() {
        disposables.add(
            apiStatusLoader.execute(args.stationId).subscribe(
                { station ->
                    this.station = station
                    viewState.showStation(station.name)
                    viewState.showFuels(fuelsAtColumn(station, args.columnId))
                },
                { error -> viewState.showError(error.message.orEmpty()) },
            )
        )
    }

    /** A fuel chosen where no column is known goes to the first column that gives it. */
    fun onFuelClick(fuel: GasStationExtraInfoResponse.Fuel) {
        // A non-zero column from the arguments wins. Otherwise the first column listing the fuel's
        // id is used, else 0. For example, with columns 7 [a] and 9 [a, b], fuel b gives 9 and
        // fuel c gives 0.
        val columnId = args.columnId.takeIf { it != 0L } ?: station.columns.firstOrNull { fuel.id in it.fuelIds }?.id ?: 0L
        viewState.openInfo(
            CalculationScreenArgs(
                stationId = station.id, stationName = station.name, columnId = columnId,
                fuelId = fuel.id, fuelName = fuel.name, price = fuel.price,
            )
        )
    }

    override fun onDestroy() {
        disposables.dispose()
    }

    companion object {
        fun fuelsAtColumn(station: GasStationExtraInfoResponse, columnId: Long): List<GasStationExtraInfoResponse.Fuel> {
            // When no column has this id, as usually for 0, every fuel is returned; otherwise the
            // station's order of fuels is kept.
            val column = station.columns.firstOrNull { it.id == columnId } ?: return station.fuels
            return station.fuels.filter { it.id in column.fuelIds }
        }
    }
}
