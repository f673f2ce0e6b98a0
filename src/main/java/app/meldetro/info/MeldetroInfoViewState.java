/*
 * Passes the info screen's commands through Moxy's viewCommands queue. bindArgs uses
 * AddToEndSingleStrategy, so the latest args are kept and bound again to a view that attaches
 * later. openCalculation and popBackStack use OneExecutionStateStrategy and run once. Each method
 * queues its command with beforeApply, returns when no view is attached, and otherwise calls every
 * attached view and then afterApply.
 */
package app.meldetro.info;

import ru.syredex.android.carbox.meldetro.before_payment.CalculationScreenArgs;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of MeldetroInfoView: each call is kept by its strategy and replayed to views that attach later. */
public class MeldetroInfoViewState extends MvpViewState<MeldetroInfoView> implements MeldetroInfoView {

    @Override
    public void bindArgs(CalculationScreenArgs args) {
        BindArgsCommand command = new BindArgsCommand(args);
        // Queued first, so args bound while no view is attached are applied on attach.
        viewCommands.beforeApply(command);

        // Returning before afterApply keeps a one-off navigation queued until a view runs it.
        if (hasNotView()) {
            return;
        }

        for (MeldetroInfoView view : views) {
            view.bindArgs(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openCalculation() {
        OpenCalculationCommand command = new OpenCalculationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroInfoView view : views) {
            view.openCalculation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void popBackStack() {
        PopBackStackCommand command = new PopBackStackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroInfoView view : views) {
            view.popBackStack();
        }

        viewCommands.afterApply(command);
    }

    /**
     * bindArgs(a) then bindArgs(b) keeps only b, so a recreated screen shows b's station and fuel.
     */
    public class BindArgsCommand extends ViewCommand<MeldetroInfoView> {
        public final CalculationScreenArgs args;

        BindArgsCommand(CalculationScreenArgs args) {
            super("bindArgs", AddToEndSingleStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroInfoView mvpView) {
            mvpView.bindArgs(args);
        }
    }

    /**
     * One-off, so a view restored after leaving for the calculation does not open it again.
     */
    public class OpenCalculationCommand extends ViewCommand<MeldetroInfoView> {

        OpenCalculationCommand() {
            super("openCalculation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroInfoView mvpView) {
            mvpView.openCalculation();
        }
    }

    public class PopBackStackCommand extends ViewCommand<MeldetroInfoView> {

        PopBackStackCommand() {
            super("popBackStack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroInfoView mvpView) {
            mvpView.popBackStack();
        }
    }
}
