package ru.syredex.android.carbox.meldetro.map;

import java.util.List;
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypesScreenArgs;
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationsResponse;
import moxy.MvpView;

/** The stations where fuel can be paid from the app. */
public interface MeldetroMapView extends MvpView {

    void showStations(List<GasStationsResponse.GasStation> stations);

    void showError(String message);

    /** Opens the fuel flow at the station of [args]. */
    void openFlow(FuelTypesScreenArgs args);
}
