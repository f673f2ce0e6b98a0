/*
 * Relays each MeldetroPaymentTypeView call to every attached view while recording it as a
 * ViewCommand, so that a view that attaches later, or again after being recreated, reaches the
 * same state. Every method keeps one order: build the command, queue it with beforeApply, stop if
 * no view is attached, call each view, then afterApply. The six display calls use
 * AddToEndSingleStrategy, so only the latest of each kind is kept. The three screens it opens and
 * close use OneExecutionStateStrategy, so each runs once.
 */
package app.meldetro.paymenttypes;

import android.os.Bundle;
import java.util.List;
import ru.syredex.android.carbox.meldetro.after_payment.success.email.MeldetroEmailFormArgs;
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs;
import ru.syredex.android.carbox.meldetro.payment.sbp_banks.SbpBanksScreenArgs;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of MeldetroPaymentTypeView: each call is kept by its strategy and replayed to views that attach later. */
public class MeldetroPaymentTypeViewState extends MvpViewState<MeldetroPaymentTypeView> implements MeldetroPaymentTypeView {

    @Override
    public void setTitle(String title) {
        // The command is built even when no view is attached, so the call is not lost; it holds
        // the same title reference that was passed in.
        SetTitleCommand command = new SetTitleCommand(title);
        // Queued before the view check. Under AddToEndSingleStrategy this drops any earlier
        // SetTitleCommand and puts the new one at the end, so after setTitle("A") then
        // setTitle("B") a view that attaches replays only "B".
        viewCommands.beforeApply(command);

        // With no view attached, the command stays queued and runs only when a view attaches, and
        // afterApply is skipped here.
        if (hasNotView()) {
            return;
        }

        // Every attached view gets the call directly; the queued command is not applied to it a
        // second time.
        for (MeldetroPaymentTypeView view : views) {
            view.setTitle(title);
        }

        // For this strategy afterApply keeps the command queued; the step matters for the one-shot
        // commands below.
        viewCommands.afterApply(command);
    }

    @Override
    public void showDescription(String description) {
        ShowDescriptionCommand command = new ShowDescriptionCommand(description);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroPaymentTypeView view : views) {
            view.showDescription(description);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPaymentTypes(List<?> data) {
        ShowPaymentTypesCommand command = new ShowPaymentTypesCommand(data);
        // Only the latest list is kept, and it is the same List object that was passed in, so a
        // change made to it later shows up on replay.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroPaymentTypeView view : views) {
            view.showPaymentTypes(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showContent(Bundle data) {
        ShowContentCommand command = new ShowContentCommand(data);
        // showContent, showPlaceholder and showError are different kinds, so queuing one does not
        // remove the others. After showContent, then showError, then showContent again, the queue
        // holds showError followed by the newest showContent, and a new view replays them in that
        // order.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroPaymentTypeView view : views) {
            view.showContent(data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPlaceholder() {
        ShowPlaceholderCommand command = new ShowPlaceholderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroPaymentTypeView view : views) {
            view.showPlaceholder();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroPaymentTypeView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openCheck(PaymentArgs args) {
        OpenCheckCommand command = new OpenCheckCommand(args);
        // OneExecutionStateStrategy: with no view attached the command waits in the queue. Once it
        // has run, afterApply takes it out, so coming back to the screen does not open the check
        // again.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroPaymentTypeView view : views) {
            view.openCheck(args);
        }

        // Removes this one-shot command from the queue now that the views have run it.
        viewCommands.afterApply(command);
    }

    @Override
    public void openSbpBanks(SbpBanksScreenArgs args) {
        OpenSbpBanksCommand command = new OpenSbpBanksCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroPaymentTypeView view : views) {
            view.openSbpBanks(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openEmailForm(MeldetroEmailFormArgs args) {
        OpenEmailFormCommand command = new OpenEmailFormCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroPaymentTypeView view : views) {
            view.openEmailForm(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroPaymentTypeView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept with AddToEndSingleStrategy under the tag "setTitle"; apply replays the title stored
     * when the call was made.
     */
    public class SetTitleCommand extends ViewCommand<MeldetroPaymentTypeView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(MeldetroPaymentTypeView mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class ShowDescriptionCommand extends ViewCommand<MeldetroPaymentTypeView> {
        public final String description;

        ShowDescriptionCommand(String description) {
            super("showDescription", AddToEndSingleStrategy.class);
            this.description = description;
        }

        @Override
        public void apply(MeldetroPaymentTypeView mvpView) {
            mvpView.showDescription(description);
        }
    }

    public class ShowPaymentTypesCommand extends ViewCommand<MeldetroPaymentTypeView> {
        public final List<?> data;

        ShowPaymentTypesCommand(List<?> data) {
            super("showPaymentTypes", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(MeldetroPaymentTypeView mvpView) {
            mvpView.showPaymentTypes(data);
        }
    }

    public class ShowContentCommand extends ViewCommand<MeldetroPaymentTypeView> {
        public final Bundle data;

        ShowContentCommand(Bundle data) {
            super("showContent", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(MeldetroPaymentTypeView mvpView) {
            mvpView.showContent(data);
        }
    }

    /**
     * The placeholder and error commands carry no data, so replaying one simply shows that state
     * again.
     */
    public class ShowPlaceholderCommand extends ViewCommand<MeldetroPaymentTypeView> {

        ShowPlaceholderCommand() {
            super("showPlaceholder", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MeldetroPaymentTypeView mvpView) {
            mvpView.showPlaceholder();
        }
    }

    public class ShowErrorCommand extends ViewCommand<MeldetroPaymentTypeView> {

        ShowErrorCommand() {
            super("showError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MeldetroPaymentTypeView mvpView) {
            mvpView.showError();
        }
    }

    /**
     * One-shot: dropped from the queue after it runs, unlike the display commands above.
     */
    public class OpenCheckCommand extends ViewCommand<MeldetroPaymentTypeView> {
        public final PaymentArgs args;

        OpenCheckCommand(PaymentArgs args) {
            super("openCheck", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroPaymentTypeView mvpView) {
            mvpView.openCheck(args);
        }
    }

    public class OpenSbpBanksCommand extends ViewCommand<MeldetroPaymentTypeView> {
        public final SbpBanksScreenArgs args;

        OpenSbpBanksCommand(SbpBanksScreenArgs args) {
            super("openSbpBanks", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroPaymentTypeView mvpView) {
            mvpView.openSbpBanks(args);
        }
    }

    public class OpenEmailFormCommand extends ViewCommand<MeldetroPaymentTypeView> {
        public final MeldetroEmailFormArgs args;

        OpenEmailFormCommand(MeldetroEmailFormArgs args) {
            super("openEmailForm", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(MeldetroPaymentTypeView mvpView) {
            mvpView.openEmailForm(args);
        }
    }

    /**
     * close is one-shot too. If it is called with no view attached, it waits and closes the screen
     * when a view next attaches.
     */
    public class CloseCommand extends ViewCommand<MeldetroPaymentTypeView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroPaymentTypeView mvpView) {
            mvpView.close();
        }
    }
}
