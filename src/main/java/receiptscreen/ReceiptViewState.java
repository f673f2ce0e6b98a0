/*
 * Stands between the receipt screen's presenter and its views. Each ReceiptView call becomes a
 * command that is first put into the viewCommands queue, then sent to every attached view, then
 * handed back to the queue. The queue is what a view is replayed when it attaches, so each
 * command's strategy decides what survives. For the AddToEndSingleStrategy commands only the
 * latest of each class is kept. The error and save-dialog commands are kept only until they have
 * run once.
 */
package receiptscreen;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Moxy view state, in the form that moxy-compiler writes: each call is recorded as a command and
 * replayed to a view that attaches later.
 */
public class ReceiptViewState extends MvpViewState<ReceiptView> implements ReceiptView {

    @Override
    public void showTitle(int title) {
        // The command is built even when no view is attached, because the queue needs it for a
        // later replay. Its strategy is applied in beforeApply before the check for views.
        ShowTitleCommand showTitleCommand = new ShowTitleCommand(title);
        viewCommands.beforeApply(showTitleCommand);
        // With no view attached the call ends here and afterApply is skipped, so the command stays
        // queued and runs when a view attaches.
        if (hasNotView()) {
            return;
        }
        // Every attached view gets the same call with the same argument.
        for (ReceiptView view : views) {
            view.showTitle(title);
        }
        // afterApply lets the strategy drop the command once it has run. AddToEndSingleStrategy
        // keeps it, so a title set once is shown again on each attach.
        viewCommands.afterApply(showTitleCommand);
    }

    @Override
    public void initToolbar() {
        InitToolbarCommand initToolbarCommand = new InitToolbarCommand();
        viewCommands.beforeApply(initToolbarCommand);
        if (hasNotView()) {
            return;
        }
        for (ReceiptView view : views) {
            view.initToolbar();
        }
        viewCommands.afterApply(initToolbarCommand);
    }

    @Override
    public void initViews() {
        InitViewsCommand initViewsCommand = new InitViewsCommand();
        viewCommands.beforeApply(initViewsCommand);
        if (hasNotView()) {
            return;
        }
        for (ReceiptView view : views) {
            view.initViews();
        }
        viewCommands.afterApply(initViewsCommand);
    }

    @Override
    public void loadPdf(String url) {
        // Only the newest URL is kept: loadPdf(a) then loadPdf(b) leaves a single LoadPdfCommand
        // holding b, so a view that attaches later loads b and never a.
        LoadPdfCommand loadPdfCommand = new LoadPdfCommand(url);
        viewCommands.beforeApply(loadPdfCommand);
        if (hasNotView()) {
            return;
        }
        for (ReceiptView view : views) {
            view.loadPdf(url);
        }
        viewCommands.afterApply(loadPdfCommand);
    }

    @Override
    public void setSendButtonVisibility(boolean visibility) {
        SetSendButtonVisibilityCommand setSendButtonVisibilityCommand = new SetSendButtonVisibilityCommand(visibility);
        viewCommands.beforeApply(setSendButtonVisibilityCommand);
        if (hasNotView()) {
            return;
        }
        for (ReceiptView view : views) {
            view.setSendButtonVisibility(visibility);
        }
        viewCommands.afterApply(setSendButtonVisibilityCommand);
    }

    @Override
    public void setProcessingInfoVisibility(boolean visibility) {
        SetProcessingInfoVisibilityCommand setProcessingInfoVisibilityCommand = new SetProcessingInfoVisibilityCommand(visibility);
        viewCommands.beforeApply(setProcessingInfoVisibilityCommand);
        if (hasNotView()) {
            return;
        }
        for (ReceiptView view : views) {
            view.setProcessingInfoVisibility(visibility);
        }
        viewCommands.afterApply(setProcessingInfoVisibilityCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        viewCommands.beforeApply(showProgressCommand);
        if (hasNotView()) {
            return;
        }
        for (ReceiptView view : views) {
            view.showProgress();
        }
        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void hideProgress() {
        // ShowProgressCommand and HideProgressCommand are separate classes, so the queue may hold
        // both, and their order settles the replay. After showProgress then hideProgress they sit
        // in that order and a new view ends hidden. A further showProgress removes the old show
        // and appends a new one, so the view ends showing progress.
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);
        if (hasNotView()) {
            return;
        }
        for (ReceiptView view : views) {
            view.hideProgress();
        }
        viewCommands.afterApply(hideProgressCommand);
    }

    @Override
    public void showError(Bundle error) {
        // This command is kept under OneExecutionStateStrategy. An error raised with no view
        // attached waits in the queue, is shown once to the next view and is then dropped, so a
        // later attach does not show it again.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(error);
        viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (ReceiptView view : views) {
            view.showError(error);
        }
        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showSaveFileDialog(String fileName) {
        // This gets the same one-shot handling as showError, so the save dialog opens once and not
        // again when a view attaches later.
        ShowSaveFileDialogCommand showSaveFileDialogCommand = new ShowSaveFileDialogCommand(fileName);
        viewCommands.beforeApply(showSaveFileDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (ReceiptView view : views) {
            view.showSaveFileDialog(fileName);
        }
        viewCommands.afterApply(showSaveFileDialogCommand);
    }

    /**
     * The command holds the argument so the call can be replayed. The string passed to super names
     * the command, and the strategy class sets how the queue treats it.
     */
    public class ShowTitleCommand extends ViewCommand<ReceiptView> {
        public final int title;
        ShowTitleCommand(int title) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        /**
         * Moxy calls this when it replays the queue to a newly attached view.
         */
        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showTitle(this.title);
        }
    }

    public class InitToolbarCommand extends ViewCommand<ReceiptView> {
        InitToolbarCommand() {
            super("initToolbar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.initToolbar();
        }
    }

    public class InitViewsCommand extends ViewCommand<ReceiptView> {
        InitViewsCommand() {
            super("initViews", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.initViews();
        }
    }

    public class LoadPdfCommand extends ViewCommand<ReceiptView> {
        public final String url;
        LoadPdfCommand(String url) {
            super("loadPdf", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.loadPdf(this.url);
        }
    }

    public class SetSendButtonVisibilityCommand extends ViewCommand<ReceiptView> {
        public final boolean visibility;
        SetSendButtonVisibilityCommand(boolean visibility) {
            super("setSendButtonVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.setSendButtonVisibility(this.visibility);
        }
    }

    public class SetProcessingInfoVisibilityCommand extends ViewCommand<ReceiptView> {
        public final boolean visibility;
        SetProcessingInfoVisibilityCommand(boolean visibility) {
            super("setProcessingInfoVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.setProcessingInfoVisibility(this.visibility);
        }
    }

    public class ShowProgressCommand extends ViewCommand<ReceiptView> {
        ShowProgressCommand() {
            super("showProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showProgress();
        }
    }

    public class HideProgressCommand extends ViewCommand<ReceiptView> {
        HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowErrorCommand extends ViewCommand<ReceiptView> {
        public final Bundle error;
        ShowErrorCommand(Bundle error) {
            // ShowErrorCommand and ShowSaveFileDialogCommand are the only commands here with
            // OneExecutionStateStrategy. With AddToEndSingleStrategy the last error would be shown
            // again on every attach.
            super("showError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showError(this.error);
        }
    }

    public class ShowSaveFileDialogCommand extends ViewCommand<ReceiptView> {
        public final String fileName;
        ShowSaveFileDialogCommand(String fileName) {
            super("showSaveFileDialog", OneExecutionStateStrategy.class);
            this.fileName = fileName;
        }

        @Override
        public void apply(ReceiptView mvpView) {
            mvpView.showSaveFileDialog(this.fileName);
        }
    }
}
