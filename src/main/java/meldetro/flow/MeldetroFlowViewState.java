/*
 * Records each MeldetroFlowView call as a Moxy command and passes it to every attached view, so
 * the flow's presenter can navigate even while no view is attached. Each method builds its
 * command, queues it through viewCommands.beforeApply, stops if there is no view, calls every
 * view, then runs afterApply. The three dialog calls use AddToEndSingleStrategy, so they remain
 * queued and are replayed in order to each view that attaches. Every screen, payment, reset and
 * close call uses OneExecutionStateStrategy and is delivered once, to the views attached now or
 * else to the next one that attaches.
 */
package meldetro.flow;

import ru.syredex.android.carbox.meldetro.after_payment.cancel.FuelingCancelScreenArgs;
import ru.syredex.android.carbox.meldetro.after_payment.error.FuelingErrorScreenArgs;
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypesScreenArgs;
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs;
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of MeldetroFlowView: each call is kept by its strategy and replayed to views that attach later. */
public class MeldetroFlowViewState extends MvpViewState<MeldetroFlowView> implements MeldetroFlowView {

    /**
     * The flow's first screen is one-execution. If the presenter opens it before any view is
     * attached, it waits in the queue and is applied on attach, and a later reattach does not open
     * it again.
     */
    @Override
    public void showFuelTypes(FuelTypesScreenArgs args) {
        ShowFuelTypesCommand command = new ShowFuelTypesCommand(args);
        viewCommands.beforeApply(command);

        // Leaving before afterApply keeps a one-execution command in the queue. Views get it when
        // they attach, through Moxy's replay, which applies the command and then calls its
        // afterApply.
        if (hasNotView()) {
            return;
        }

        // Every attached view receives the call, so with two views attached both open the screen.
        // afterApply runs once, after the loop.
        for (MeldetroFlowView view : views) {
            view.showFuelTypes(args);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This command stays in the queue after it is shown, so a recreated view shows the dialog
     * again. A second call removes the earlier command of this class and appends itself, so at
     * most one confirm command is ever queued.
     */
    @Override
    public void showConfirmDialog() {
        ShowConfirmDialogCommand command = new ShowConfirmDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.showConfirmDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This follows the same rule as the confirm dialog: it is replayed on every attach, and only
     * its latest call is kept.
     */
    @Override
    public void showCancelDialog() {
        ShowCancelDialogCommand command = new ShowCancelDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.showCancelDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Its command is a class of its own, so it does not remove a queued show command, and the
     * order of the queue decides what is replayed. After showConfirmDialog then dismissDialog, the
     * queue is [confirm, dismiss], so a new view shows the dialog and then dismisses it. A later
     * showConfirmDialog moves confirm to the end, [dismiss, confirm], so the dialog stays up.
     */
    @Override
    public void dismissDialog() {
        DismissDialogCommand command = new DismissDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.dismissDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The card page asked for during a configuration change opens once, on the next view, and is
     * not reopened when that view is recreated.
     */
    @Override
    public void showPaymentCard(MeldetroPaymentCardArgs args) {
        ShowPaymentCardCommand command = new ShowPaymentCardCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.showPaymentCard(args);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The URL and the package name are both captured in the command, so a launch queued while no
     * view is attached runs later with the same values.
     */
    @Override
    public void openExternalApp(String url, String packageName) {
        OpenExternalAppCommand command = new OpenExternalAppCommand(url, packageName);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.openExternalApp(url, packageName);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showPayment, showPaymentCheck and showFuelingCheck share PaymentArgs but are separate
     * command classes. Calls queued while no view is attached run once each, in the order the
     * presenter issued them.
     */
    @Override
    public void showPayment(PaymentArgs args) {
        ShowPaymentCommand command = new ShowPaymentCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.showPayment(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentCheck(PaymentArgs args) {
        ShowPaymentCheckCommand command = new ShowPaymentCheckCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.showPaymentCheck(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFuelingCheck(PaymentArgs args) {
        ShowFuelingCheckCommand command = new ShowFuelingCheckCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.showFuelingCheck(args);
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-execution commands are never merged. Two refreshes issued while no view is attached are
     * both applied on the next attach.
     */
    @Override
    public void refreshPaymentScreen() {
        RefreshPaymentScreenCommand command = new RefreshPaymentScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.refreshPaymentScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void resetPaymentScreen() {
        ResetPaymentScreenCommand command = new ResetPaymentScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.resetPaymentScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is queued like the screen calls, so a reset asked for while no view is attached runs
     * after any commands queued before it.
     */
    @Override
    public void resetToCalculation() {
        ResetToCalculationCommand command = new ResetToCalculationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.resetToCalculation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCancelScreen(FuelingCancelScreenArgs args) {
        ShowCancelScreenCommand command = new ShowCancelScreenCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.showCancelScreen(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorScreen(FuelingErrorScreenArgs args) {
        ShowErrorScreenCommand command = new ShowErrorScreenCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.showErrorScreen(args);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A close issued while no view is attached stays queued and runs on the next attach, after the
     * commands queued ahead of it.
     */
    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroFlowView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the screen arguments so the call can be replayed later. The first constructor argument
     * is the tag, and the second is the strategy class that viewCommands consults.
     */
    public class ShowFuelTypesCommand extends ViewCommand<MeldetroFlowView> {
        public final FuelTypesScreenArgs args;

        ShowFuelTypesCommand(FuelTypesScreenArgs args) {
            super("showFuelTypes", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.showFuelTypes(args);
        }
    }

    /**
     * AddToEndSingleStrategy finds earlier entries by the command's class, so only an earlier
     * ShowConfirmDialogCommand is replaced, never a cancel or dismiss command.
     */
    public class ShowConfirmDialogCommand extends ViewCommand<MeldetroFlowView> {

        ShowConfirmDialogCommand() {
            super("showConfirmDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.showConfirmDialog();
        }
    }

    public class ShowCancelDialogCommand extends ViewCommand<MeldetroFlowView> {

        ShowCancelDialogCommand() {
            super("showCancelDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.showCancelDialog();
        }
    }

    public class DismissDialogCommand extends ViewCommand<MeldetroFlowView> {

        DismissDialogCommand() {
            super("dismissDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.dismissDialog();
        }
    }

    public class ShowPaymentCardCommand extends ViewCommand<MeldetroFlowView> {
        public final MeldetroPaymentCardArgs args;

        ShowPaymentCardCommand(MeldetroPaymentCardArgs args) {
            super("showPaymentCard", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.showPaymentCard(args);
        }
    }

    /**
     * Both arguments are kept as fields, because apply runs possibly long after the original call,
     * on whichever view is attached then.
     */
    public class OpenExternalAppCommand extends ViewCommand<MeldetroFlowView> {
        public final String url;
        public final String packageName;

        OpenExternalAppCommand(String url, String packageName) {
            super("openExternalApp", OneExecutionStateStrategy.class);
            this.url = url;
            this.packageName = packageName;
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.openExternalApp(url, packageName);
        }
    }

    public class ShowPaymentCommand extends ViewCommand<MeldetroFlowView> {
        public final PaymentArgs args;

        ShowPaymentCommand(PaymentArgs args) {
            super("showPayment", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.showPayment(args);
        }
    }

    public class ShowPaymentCheckCommand extends ViewCommand<MeldetroFlowView> {
        public final PaymentArgs args;

        ShowPaymentCheckCommand(PaymentArgs args) {
            super("showPaymentCheck", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.showPaymentCheck(args);
        }
    }

    public class ShowFuelingCheckCommand extends ViewCommand<MeldetroFlowView> {
        public final PaymentArgs args;

        ShowFuelingCheckCommand(PaymentArgs args) {
            super("showFuelingCheck", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.showFuelingCheck(args);
        }
    }

    /**
     * It carries no data, so each queued instance simply repeats the call once on apply.
     */
    public class RefreshPaymentScreenCommand extends ViewCommand<MeldetroFlowView> {

        RefreshPaymentScreenCommand() {
            super("refreshPaymentScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.refreshPaymentScreen();
        }
    }

    public class ResetPaymentScreenCommand extends ViewCommand<MeldetroFlowView> {

        ResetPaymentScreenCommand() {
            super("resetPaymentScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.resetPaymentScreen();
        }
    }

    public class ResetToCalculationCommand extends ViewCommand<MeldetroFlowView> {

        ResetToCalculationCommand() {
            super("resetToCalculation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.resetToCalculation();
        }
    }

    public class ShowCancelScreenCommand extends ViewCommand<MeldetroFlowView> {
        public final FuelingCancelScreenArgs args;

        ShowCancelScreenCommand(FuelingCancelScreenArgs args) {
            super("showCancelScreen", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.showCancelScreen(args);
        }
    }

    public class ShowErrorScreenCommand extends ViewCommand<MeldetroFlowView> {
        public final FuelingErrorScreenArgs args;

        ShowErrorScreenCommand(FuelingErrorScreenArgs args) {
            super("showErrorScreen", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.showErrorScreen(args);
        }
    }

    /**
     * apply is the step used both in the live loop's replay and on attach, and for this
     * one-execution command it runs a single time.
     */
    public class CloseCommand extends ViewCommand<MeldetroFlowView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroFlowView mvpView) {
            mvpView.close();
        }
    }
}
