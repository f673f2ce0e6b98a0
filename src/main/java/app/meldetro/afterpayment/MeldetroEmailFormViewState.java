/*
 * Queues the e-mail form's commands through Moxy's viewCommands so that a view which attaches
 * later ends in the same state. The form's states (progress, content, the e-mail error and the
 * submit button) use AddToEndSingleStrategy and are replayed. Focus clearing, keyboard hiding, the
 * payload error, the success screen, popping the back stack and closing use
 * OneExecutionStateStrategy and run once. Each method builds its command, calls beforeApply,
 * returns when no view is attached, then calls every attached view and afterApply, which drops
 * one-off commands after they ran.
 */
package app.meldetro.afterpayment;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of MeldetroEmailFormView: each call is kept by its strategy and replayed to views that attach later. */
public class MeldetroEmailFormViewState extends MvpViewState<MeldetroEmailFormView> implements MeldetroEmailFormView {

    @Override
    public void showProgress() {
        ShowProgressCommand command = new ShowProgressCommand();
        // beforeApply stores the command before the view check, so progress shown while detached
        // is still shown when a view attaches.
        viewCommands.beforeApply(command);

        // Leaving before afterApply keeps even a one-off command queued until a view takes it.
        if (hasNotView()) {
            return;
        }

        for (MeldetroEmailFormView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showProgress and showContent are different kinds, so both can sit in the queue. Progress,
     * content, then progress again leaves [content, progress], and replay ends on progress, the
     * last one called.
     */
    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroEmailFormView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmailError(String email) {
        // Only the latest wrong e-mail is kept: a second error with another address replaces the
        // first.
        ShowEmailErrorCommand command = new ShowEmailErrorCommand(email);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroEmailFormView view : views) {
            view.showEmailError(email);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // setSubmitEnabled(false) after setSubmitEnabled(true) leaves just the false command, so a
        // restored form keeps its button disabled.
        SetSubmitEnabledCommand command = new SetSubmitEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroEmailFormView view : views) {
            view.setSubmitEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Clearing focus is one-off; a restored form does not lose focus again.
     */
    @Override
    public void clearEmailFocus() {
        ClearEmailFocusCommand command = new ClearEmailFocusCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroEmailFormView view : views) {
            view.clearEmailFocus();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroEmailFormView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void startFromPayload(Bundle payload) {
        // The payload error is one-off: once shown, it is not shown again to a view that attaches
        // afterwards.
        StartFromPayloadCommand command = new StartFromPayloadCommand(payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroEmailFormView view : views) {
            view.startFromPayload(payload);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccessScreen() {
        // One-off, so returning to the form does not open the success screen a second time.
        ShowSuccessScreenCommand command = new ShowSuccessScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroEmailFormView view : views) {
            view.showSuccessScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void popBackStack() {
        // popBackStack and close run once; a view attached after them does not navigate again.
        PopBackStackCommand command = new PopBackStackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroEmailFormView view : views) {
            view.popBackStack();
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

        for (MeldetroEmailFormView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy: a new showProgress takes the place of an earlier one and moves to
     * the end of the queue.
     */
    public class ShowProgressCommand extends ViewCommand<MeldetroEmailFormView> {

        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MeldetroEmailFormView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowContentCommand extends ViewCommand<MeldetroEmailFormView> {

        ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MeldetroEmailFormView mvpView) {
            mvpView.showContent();
        }
    }

    /**
     * Keeps the e-mail so that a view attaching later can put the same address back into the
     * field.
     */
    public class ShowEmailErrorCommand extends ViewCommand<MeldetroEmailFormView> {
        public final String email;

        ShowEmailErrorCommand(String email) {
            super("showEmailError", AddToEndSingleStrategy.class);
            this.email = email;
        }

        @Override
        public void apply(MeldetroEmailFormView mvpView) {
            mvpView.showEmailError(email);
        }
    }

    public class SetSubmitEnabledCommand extends ViewCommand<MeldetroEmailFormView> {
        public final boolean enabled;

        SetSubmitEnabledCommand(boolean enabled) {
            super("setSubmitEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(MeldetroEmailFormView mvpView) {
            mvpView.setSubmitEnabled(enabled);
        }
    }

    /**
     * OneExecutionStateStrategy: applied once, to a live view or on restore, and then removed from
     * the queue.
     */
    public class ClearEmailFocusCommand extends ViewCommand<MeldetroEmailFormView> {

        ClearEmailFocusCommand() {
            super("clearEmailFocus", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroEmailFormView mvpView) {
            mvpView.clearEmailFocus();
        }
    }

    public class HideKeyboardCommand extends ViewCommand<MeldetroEmailFormView> {

        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroEmailFormView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    /**
     * Holds the Bundle as given and applies it to the view once.
     */
    public class StartFromPayloadCommand extends ViewCommand<MeldetroEmailFormView> {
        public final Bundle payload;

        StartFromPayloadCommand(Bundle payload) {
            super("startFromPayload", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(MeldetroEmailFormView mvpView) {
            mvpView.startFromPayload(payload);
        }
    }

    public class ShowSuccessScreenCommand extends ViewCommand<MeldetroEmailFormView> {

        ShowSuccessScreenCommand() {
            super("showSuccessScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroEmailFormView mvpView) {
            mvpView.showSuccessScreen();
        }
    }

    public class PopBackStackCommand extends ViewCommand<MeldetroEmailFormView> {

        PopBackStackCommand() {
            super("popBackStack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroEmailFormView mvpView) {
            mvpView.popBackStack();
        }
    }

    /**
     * Closing is dropped once applied, so a view attached after the close ran does not get it.
     */
    public class CloseCommand extends ViewCommand<MeldetroEmailFormView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroEmailFormView mvpView) {
            mvpView.close();
        }
    }
}
