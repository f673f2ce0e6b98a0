/*
 * Moxy view state for QuestionView: each method wraps its call in a ViewCommand, queues it with
 * beforeApply, forwards it to every attached view, then lets the command's strategy prune the
 * queue with afterApply. With no view attached the method returns after queuing, so the command
 * waits and is replayed when a view attaches. Inner command classes carry the arguments, a tag and
 * a strategy class. The tag names the method, and the strategy must match the annotation on
 * QuestionView.
 */
package fines.dialog;

import androidx.annotation.NonNull;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class QuestionViewState extends MvpViewState<QuestionView> implements QuestionView {

    @Override
    public void setEnableSendButton(boolean isEnable) {
        SetEnableSendButtonCommand setEnableSendButtonCommand = new SetEnableSendButtonCommand(isEnable);
        // Queued first: under AddToEndSingleStrategy this drops any earlier setEnableSendButton
        // command, so a view attaching later sees only the latest state; for example, false then
        // true replays just true.
        viewCommands.beforeApply(setEnableSendButtonCommand);

        // With no view, the method returns before afterApply, which leaves the command in the
        // queue for replay on attach.
        if (hasNotView()) return;

        for (QuestionView view : views) {
            view.setEnableSendButton(isEnable);
        }

        // Runs only after every view got the call; for this strategy the command stays queued as
        // the current state.
        viewCommands.afterApply(setEnableSendButtonCommand);
    }

    @Override
    public void setButtonText() {
        SetButtonTextCommand setButtonTextCommand = new SetButtonTextCommand();
        viewCommands.beforeApply(setButtonTextCommand);

        if (hasNotView()) return;

        for (QuestionView view : views) {
            view.setButtonText();
        }

        viewCommands.afterApply(setButtonTextCommand);
    }

    @Override
    public void setQuestion(String data) {
        SetQuestionCommand setQuestionCommand = new SetQuestionCommand(data);
        // The string is stored as given; SetQuestionCommand declares it @NonNull, so callers are
        // expected not to pass null.
        viewCommands.beforeApply(setQuestionCommand);

        if (hasNotView()) return;

        for (QuestionView view : views) {
            view.setQuestion(data);
        }

        viewCommands.afterApply(setQuestionCommand);
    }

    @Override
    public void initAdapter() {
        InitAdapterCommand initAdapterCommand = new InitAdapterCommand();
        // initAdapter carries no arguments, so a repeat call replaces the earlier queued one
        // rather than stacking.
        viewCommands.beforeApply(initAdapterCommand);

        if (hasNotView()) return;

        for (QuestionView view : views) {
            view.initAdapter();
        }

        viewCommands.afterApply(initAdapterCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);

        if (hasNotView()) return;

        for (QuestionView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void closeDialog() {
        CloseDialogCommand closeDialogCommand = new CloseDialogCommand();
        // One-shot strategy: the command is queued until a view receives it, then afterApply
        // removes it.
        viewCommands.beforeApply(closeDialogCommand);

        // If the dialog view is detached, the close waits in the queue and fires on the next
        // attach.
        if (hasNotView()) return;

        for (QuestionView view : views) {
            view.closeDialog();
        }

        viewCommands.afterApply(closeDialogCommand);
    }

    @Override
    public void setListeners() {
        SetListenersCommand setListenersCommand = new SetListenersCommand();
        viewCommands.beforeApply(setListenersCommand);

        if (hasNotView()) return;

        for (QuestionView view : views) {
            view.setListeners();
        }

        viewCommands.afterApply(setListenersCommand);
    }

    @Override
    public void showSuccess() {
        // Same one-shot handling as closeDialog: a view recreated after showSuccess ran does not
        // see it again.
        ShowSuccessCommand showSuccessCommand = new ShowSuccessCommand();
        viewCommands.beforeApply(showSuccessCommand);

        if (hasNotView()) return;

        for (QuestionView view : views) {
            view.showSuccess();
        }

        viewCommands.afterApply(showSuccessCommand);
    }

    @Override
    public void setItems(List questionEntities) {
        // The list reference is kept in the command as is, so changes made to that list later are
        // seen on replay.
        SetItemsCommand setItemsCommand = new SetItemsCommand(questionEntities);
        viewCommands.beforeApply(setItemsCommand);

        if (hasNotView()) return;

        // Each attached view gets the same list instance.
        for (QuestionView view : views) {
            view.setItems(questionEntities);
        }

        // With AddToEndSingle, two setItems calls while detached, say lists A then B, leave only B
        // queued, so the view draws B once.
        viewCommands.afterApply(setItemsCommand);
    }

    /**
     * Has no fields, so replay repeats the bare call.
     */
    public class SetButtonTextCommand extends ViewCommand<QuestionView> {

        SetButtonTextCommand() {
            // The tag string lets AddToEndSingleStrategy find and replace earlier commands of the
            // same kind.
            super("setButtonText", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(QuestionView mvpView) {
            mvpView.setButtonText();
        }
    }

    public class SetListenersCommand extends ViewCommand<QuestionView> {

        SetListenersCommand() {
            super("setListeners", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(QuestionView mvpView) {
            mvpView.setListeners();
        }
    }

    public class ShowProgressCommand extends ViewCommand<QuestionView> {

        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(QuestionView mvpView) {
            mvpView.showProgress();
        }
    }

    public class SetEnableSendButtonCommand extends ViewCommand<QuestionView> {

        public final boolean isEnable;

        SetEnableSendButtonCommand(boolean isEnable) {
            super("setEnableSendButton", AddToEndSingleStrategy.class);
            this.isEnable = isEnable;
        }

        @Override
        public void apply(QuestionView mvpView) {
            mvpView.setEnableSendButton(isEnable);
        }
    }

    public class InitAdapterCommand extends ViewCommand<QuestionView> {

        InitAdapterCommand() {
            super("initAdapter", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(QuestionView mvpView) {
            mvpView.initAdapter();
        }
    }

    public class ShowSuccessCommand extends ViewCommand<QuestionView> {

        ShowSuccessCommand() {
            // One-shot, matching the @OneExecution annotation on showSuccess.
            super("showSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(QuestionView mvpView) {
            mvpView.showSuccess();
        }
    }

    public class CloseDialogCommand extends ViewCommand<QuestionView> {

        CloseDialogCommand() {
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(QuestionView mvpView) {
            mvpView.closeDialog();
        }
    }

    public class SetQuestionCommand extends ViewCommand<QuestionView> {

        @NonNull
        public final String data;

        SetQuestionCommand(@NonNull String data) {
            super("setQuestion", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(QuestionView mvpView) {
            mvpView.setQuestion(data);
        }
    }

    public class SetItemsCommand extends ViewCommand<QuestionView> {

        @NonNull
        public final List questionEntities;

        SetItemsCommand(@NonNull List questionEntities) {
            super("setItems", AddToEndSingleStrategy.class);
            this.questionEntities = questionEntities;
        }

        @Override
        public void apply(QuestionView mvpView) {
            mvpView.setItems(questionEntities);
        }
    }
}
