package app.meldetro.info;

import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs;
import moxy.MvpView;

/** An info screen before the fuel calculation. */
public interface MeldetroInfoView extends MvpView {

    /** Shows the station and the fuel of [args]. */
    void bindArgs(CalculationScreenArgs args);

    void openCalculation();

    void popBackStack();
}
