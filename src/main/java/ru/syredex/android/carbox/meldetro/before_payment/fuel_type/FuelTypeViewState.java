/*
 * Stands between the presenter and its views. Each call becomes a command that Moxy's queue
 * records under its strategy, and the command is applied at once to every attached view or held
 * until one attaches. The station name, fuel list and error each keep only their latest call for
 * replay, while opening the calculation runs once.
 */
package ru.syredex.android.carbox.meldetro.before_payment.fuel_type;

import java.util.List;
import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs;
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationExtraInfoResponse;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of FuelTypeView: each call is kept by its strategy and replayed to views that attach later. */
public class FuelTypeViewState extends MvpViewState<FuelTypeView> implements FuelTypeView {

    @Override
    public void showStation(String name) {
        ShowStationCommand command = new ShowStationCommand(name);
        // Queued before the view check, so a call made while no view is attached is not lost but
        // replayed on attach.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FuelTypeView view : views) {
            view.showStation(name);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFuels(List<GasStationExtraInfoResponse.Fuel> fuels) {
        ShowFuelsCommand command = new ShowFuelsCommand(fuels);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (FuelTypeView view : views) {
            view.showFuels(fuels);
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

        for (FuelTypeView view : views) {
            view.showError(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openInfo(CalculationScreenArgs args) {
        OpenInfoCommand command = new OpenInfoCommand(args);
        viewCommands.beforeApply(command);

        // With no view attached, afterApply is skipped, so the one-time openInfo stays queued and
        // runs when a view attaches. With a view, afterApply drops it so it never repeats.
        if (hasNotView()) {
            return;
        }

        for (FuelTypeView view : views) {
            view.openInfo(args);
        }

        viewCommands.afterApply(command);
    }

    public class ShowStationCommand extends ViewCommand<FuelTypeView> {
        public final String name;

        ShowStationCommand(String name) {
            // AddToEndSingleStrategy drops any earlier command of this class from the queue, so
            // only the latest station name is replayed.
            super("showStation", AddToEndSingleStrategy.class);
            this.name = name;
        }

        @Override
        public void apply(FuelTypeView mvpView) {
            mvpView.showStation(name);
        }
    }

    public class ShowFuelsCommand extends ViewCommand<FuelTypeView> {
        public final List<GasStationExtraInfoResponse.Fuel> fuels;

        ShowFuelsCommand(List<GasStationExtraInfoResponse.Fuel> fuels) {
            super("showFuels", AddToEndSingleStrategy.class);
            this.fuels = fuels;
        }

        @Override
        public void apply(FuelTypeView mvpView) {
            mvpView.showFuels(fuels);
        }
    }

    public class ShowErrorCommand extends ViewCommand<FuelTypeView> {
        public final String message;

        ShowErrorCommand(String message) {
            // Same strategy, so a new error replaces the previous one. A later fuel list does not
            // clear it, and both are replayed in their order.
            super("showError", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(FuelTypeView mvpView) {
            mvpView.showError(message);
        }
    }

    public class OpenInfoCommand extends ViewCommand<FuelTypeView> {
        public final CalculationScreenArgs args;

        OpenInfoCommand(CalculationScreenArgs args) {
            // OneExecutionStateStrategy keeps this command only until it has been applied, so
            // reattaching the view does not open the calculation again.
            super("openInfo", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(FuelTypeView mvpView) {
            mvpView.openInfo(args);
        }
    }
}
