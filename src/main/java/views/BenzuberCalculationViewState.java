/*
 * Every method follows one order: build the command, hand it to viewCommands.beforeApply so its
 * strategy queues it, stop if no view is attached, otherwise call the same method on every
 * attached view, then call afterApply. Display state uses AddToEndSingle, so the queue holds only
 * the newest command of each class. That state is the title, fuel info, presets, amounts, colours,
 * message, submit button and which field the keypad types into. Navigation uses OneExecution, so
 * each of those commands runs once and leaves the queue; it covers payment, payment error, fuel
 * type choice and going back. Commands keep their arguments in public final fields for replay.
 */
package views;

import ru.syredex.android.carbox.meldetro.after_payment.PaymentScreenArgs;
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of BenzuberCalculationView: each call is kept by its strategy and replayed to views that attach later. */
public class BenzuberCalculationViewState extends MvpViewState<BenzuberCalculationView> implements BenzuberCalculationView {

    /**
     * A second call made before any view attaches replaces the first in the queue, so an attaching
     * view sees only the latest title.
     */
    @Override
    public void setTitle(String title) {
        SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, and the command stays queued for the next view that
        // attaches.
        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.setTitle(title);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Name and price travel together in one command, so a replay never pairs a name from one call
     * with a price from another.
     */
    @Override
    public void setFuelInfo(String fuelName, String price) {
        SetFuelInfoCommand command = new SetFuelInfoCommand(fuelName, price);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.setFuelInfo(fuelName, price);
        }

        viewCommands.afterApply(command);
    }

    /**
     * All four labels are replaced together: a later call supersedes the whole earlier set, even
     * if only one label changed.
     */
    @Override
    public void setPresetLabels(String first, String second, String third, String fourth) {
        SetPresetLabelsCommand command = new SetPresetLabelsCommand(first, second, third, fourth);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.setPresetLabels(first, second, third, fourth);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Money and litres are separate command classes, so the queue keeps the newest text of each
     * side. For example, after setMoneyText("500") and setLitersText("9.8"), a view that attaches
     * receives both.
     */
    @Override
    public void setMoneyText(String text) {
        SetMoneyTextCommand command = new SetMoneyTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.setMoneyText(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is the litres counterpart of setMoneyText, with its own command class and its own
     * queued value.
     */
    @Override
    public void setLitersText(String text) {
        SetLitersTextCommand command = new SetLitersTextCommand(text);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.setLitersText(text);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The colorRes int is passed to every view exactly as received.
     */
    @Override
    public void setUnitsColor(int colorRes) {
        SetUnitsColorCommand command = new SetUnitsColorCommand(colorRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.setUnitsColor(colorRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Message text and colour form one command, separate from setMessageVisible, so hiding the
     * message does not remove the last text and colour from the queue.
     */
    @Override
    public void setMessage(String message, int colorRes) {
        SetMessageCommand command = new SetMessageCommand(message, colorRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.setMessage(message, colorRes);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Visibility has its own command class, so repeated show and hide calls keep just the last
     * flag, while the message text stays queued separately.
     */
    @Override
    public void setMessageVisible(boolean visible) {
        SetMessageVisibleCommand command = new SetMessageVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.setMessageVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the last flag is kept. For example, calling false and then true with no view attached
     * gives an attaching view just true.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        SetSubmitEnabledCommand command = new SetSubmitEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.setSubmitEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The two focus calls are different command classes, so both can sit in the queue and replay
     * in queue order. Each new call moves its command to the end. After money, litres and then
     * money again, the queue holds litres and then money, so money acts last.
     */
    @Override
    public void focusMoneyInput() {
        FocusMoneyInputCommand command = new FocusMoneyInputCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.focusMoneyInput();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This mirrors focusMoneyInput; the same replay-order rule applies.
     */
    @Override
    public void focusLitersInput() {
        FocusLitersInputCommand command = new FocusLitersInputCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.focusLitersInput();
        }

        viewCommands.afterApply(command);
    }

    /**
     * If no view is attached, the payment screen opens when a view next attaches. Once it has run
     * on attached views, afterApply drops it, so a re-attaching view does not open it again.
     */
    @Override
    public void showPaymentScreen(PaymentArgs args) {
        ShowPaymentScreenCommand command = new ShowPaymentScreenCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.showPaymentScreen(args);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This gets the same one-shot handling as showPaymentScreen, carrying the error screen's own
     * args.
     */
    @Override
    public void showPaymentError(PaymentScreenArgs args) {
        ShowPaymentErrorCommand command = new ShowPaymentErrorCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.showPaymentError(args);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command runs on every attached view, and afterApply then removes it from the queue.
     */
    @Override
    public void startChooseFuelTypeScreen() {
        StartChooseFuelTypeScreenCommand command = new StartChooseFuelTypeScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.startChooseFuelTypeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is a one-shot command: it runs once on the attached views and is then removed.
     */
    @Override
    public void popBackStack() {
        PopBackStackCommand command = new PopBackStackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (BenzuberCalculationView view : views) {
            view.popBackStack();
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle removes a queued command of this class before adding the new one, so two
     * title commands never coexist in the queue.
     */
    public class SetTitleCommand extends ViewCommand<BenzuberCalculationView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class SetFuelInfoCommand extends ViewCommand<BenzuberCalculationView> {
        public final String fuelName;
        public final String price;

        SetFuelInfoCommand(String fuelName, String price) {
            super("setFuelInfo", AddToEndSingleStrategy.class);
            this.fuelName = fuelName;
            this.price = price;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.setFuelInfo(fuelName, price);
        }
    }

    /**
     * The four labels are kept first to fourth and passed back in that same order.
     */
    public class SetPresetLabelsCommand extends ViewCommand<BenzuberCalculationView> {
        public final String first;
        public final String second;
        public final String third;
        public final String fourth;

        SetPresetLabelsCommand(String first, String second, String third, String fourth) {
            super("setPresetLabels", AddToEndSingleStrategy.class);
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.setPresetLabels(first, second, third, fourth);
        }
    }

    public class SetMoneyTextCommand extends ViewCommand<BenzuberCalculationView> {
        public final String text;

        SetMoneyTextCommand(String text) {
            super("setMoneyText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.setMoneyText(text);
        }
    }

    public class SetLitersTextCommand extends ViewCommand<BenzuberCalculationView> {
        public final String text;

        SetLitersTextCommand(String text) {
            super("setLitersText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.setLitersText(text);
        }
    }

    /**
     * The int is stored as given, and a replay passes the same value.
     */
    public class SetUnitsColorCommand extends ViewCommand<BenzuberCalculationView> {
        public final int colorRes;

        SetUnitsColorCommand(int colorRes) {
            super("setUnitsColor", AddToEndSingleStrategy.class);
            this.colorRes = colorRes;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.setUnitsColor(colorRes);
        }
    }

    /**
     * Two fields sit in one command, so a new message replaces both the old text and its colour.
     */
    public class SetMessageCommand extends ViewCommand<BenzuberCalculationView> {
        public final String message;
        public final int colorRes;

        SetMessageCommand(String message, int colorRes) {
            super("setMessage", AddToEndSingleStrategy.class);
            this.message = message;
            this.colorRes = colorRes;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.setMessage(message, colorRes);
        }
    }

    public class SetMessageVisibleCommand extends ViewCommand<BenzuberCalculationView> {
        public final boolean visible;

        SetMessageVisibleCommand(boolean visible) {
            super("setMessageVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.setMessageVisible(visible);
        }
    }

    /**
     * The command keeps the flag for replay; the strategy drops an older command of this class.
     */
    public class SetSubmitEnabledCommand extends ViewCommand<BenzuberCalculationView> {
        public final boolean enabled;

        SetSubmitEnabledCommand(boolean enabled) {
            super("setSubmitEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.setSubmitEnabled(enabled);
        }
    }

    /**
     * The command has no fields: its class alone decides which queued focus command it replaces.
     */
    public class FocusMoneyInputCommand extends ViewCommand<BenzuberCalculationView> {

        FocusMoneyInputCommand() {
            super("focusMoneyInput", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.focusMoneyInput();
        }
    }

    public class FocusLitersInputCommand extends ViewCommand<BenzuberCalculationView> {

        FocusLitersInputCommand() {
            super("focusLitersInput", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.focusLitersInput();
        }
    }

    /**
     * The command holds the PaymentArgs reference given to showPaymentScreen, for a run that may
     * happen later.
     */
    public class ShowPaymentScreenCommand extends ViewCommand<BenzuberCalculationView> {
        public final PaymentArgs args;

        ShowPaymentScreenCommand(PaymentArgs args) {
            super("showPaymentScreen", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.showPaymentScreen(args);
        }
    }

    /**
     * The command carries PaymentScreenArgs, a different type from the PaymentArgs of
     * ShowPaymentScreenCommand.
     */
    public class ShowPaymentErrorCommand extends ViewCommand<BenzuberCalculationView> {
        public final PaymentScreenArgs args;

        ShowPaymentErrorCommand(PaymentScreenArgs args) {
            super("showPaymentError", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.showPaymentError(args);
        }
    }

    /**
     * OneExecution keeps the fuel type screen from being started again when a view re-attaches
     * after it has run.
     */
    public class StartChooseFuelTypeScreenCommand extends ViewCommand<BenzuberCalculationView> {

        StartChooseFuelTypeScreenCommand() {
            super("startChooseFuelTypeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.startChooseFuelTypeScreen();
        }
    }

    /**
     * The command has no fields; a replay only repeats the call.
     */
    public class PopBackStackCommand extends ViewCommand<BenzuberCalculationView> {

        PopBackStackCommand() {
            super("popBackStack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BenzuberCalculationView mvpView) {
            mvpView.popBackStack();
        }
    }
}
