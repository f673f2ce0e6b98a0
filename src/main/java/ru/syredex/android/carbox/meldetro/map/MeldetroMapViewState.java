/*
 * Relays the map presenter's calls to its attached views through Moxy's command queue, so a view
 * that attaches late still receives them. The station list and the error each keep only their
 * latest call for replay, and opening the fuel flow runs once.
 */
package ru.syredex.android.carbox.meldetro.map;

import java.util.List;
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypesScreenArgs;
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationsResponse;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of MeldetroMapView: each call is kept by its strategy and replayed to views that attach later. */
public class MeldetroMapViewState extends MvpViewState<MeldetroMapView> implements MeldetroMapView {

    @Override
    public void showStations(List<GasStationsResponse.GasStation> stations) {
        ShowStationsCommand command = new ShowStationsCommand(stations);
        // Recorded before checking for a view, so stations loaded while none is attached are shown
        // on attach.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroMapView view : views) {
            view.showStations(stations);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroMapView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openFlow(FuelTypesScreenArgs args) {
        OpenFlowCommand command = new OpenFlowCommand(args);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, leaving openFlow queued until a view attaches; after a
        // real delivery, afterApply removes it.
        if (hasNotView()) {
            return;
        }

        for (MeldetroMapView view : views) {
            view.openFlow(args);
        }

        viewCommands.afterApply(command);
    }

    public class ShowStationsCommand extends ViewCommand<MeldetroMapView> {
        public final List<GasStationsResponse.GasStation> stations;

        ShowStationsCommand(List<GasStationsResponse.GasStation> stations) {
            // AddToEndSingleStrategy replaces any queued ShowStationsCommand, so a reattached view
            // receives only the last list, not each one.
            super("showStations", AddToEndSingleStrategy.class);
            this.stations = stations;
        }

        @Override
        public void apply(MeldetroMapView mvpView) {
            mvpView.showStations(stations);
        }
    }

    public class ShowErrorCommand extends ViewCommand<MeldetroMapView> {
        public final String message;

        ShowErrorCommand(String message) {
            // Errors are replaced the same way but stay queued beside the station list, so both
            // are replayed in their order.
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MeldetroMapView mvpView) {
            mvpView.showError(message);
        }
    }

    public class OpenFlowCommand extends ViewCommand<MeldetroMapView> {
        public final FuelTypesScreenArgs args;

        OpenFlowCommand(FuelTypesScreenArgs args) {
            // OneExecutionStateStrategy drops the command once it has been applied, so a recreated
            // or reattached activity does not open the flow dialog twice.
            super("openFlow", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroMapView mvpView) {
            mvpView.openFlow(args);
        }
    }
}
