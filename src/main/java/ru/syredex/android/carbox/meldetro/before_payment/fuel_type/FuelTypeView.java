package ru.syredex.android.carbox.meldetro.before_payment.fuel_type;

import java.util.List;
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs;
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationExtraInfoResponse;
import moxy.MvpView;

/** The fuels that the station sells at the column, with their prices. */
public interface FuelTypeView extends MvpView {

    void showStation(String name);

    void showFuels(List<GasStationExtraInfoResponse.Fuel> fuels);

    void showError(String message);

    /** Opens the info before the calculation of the fuel chosen. */
    void openInfo(CalculationScreenArgs args);
}
