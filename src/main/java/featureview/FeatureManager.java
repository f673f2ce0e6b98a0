/*
 * Sits between a presenter and the web view screens that show its pages. Each of the nine
 * WebViewView calls is wrapped in a command, given to the command queue, applied to every attached
 * view, and then handed back to the queue. With no view attached, a call stops after queuing, and
 * the queue replays it when a view attaches. Page loading, the loader, web view visibility, the
 * error state, hiding the error and the back arrow use AddToEndSingleStrategy, so only the latest
 * call of each is replayed. The two script calls and the calendar notice use
 * OneExecutionStateStrategy, so each of them runs only once.
 */
package featureview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import webviewbridge.WebViewView;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class FeatureManager extends MvpViewState<WebViewView> implements WebViewView {

    @Override
    public void executeCommand(String script) {
        ExecuteCommandCommand command = new ExecuteCommandCommand(script);
        // Queuing comes before the view check, so a script sent while the screen is detached still
        // runs, once, after the next attach.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewView view : views) {
            view.executeCommand(script);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void evaluateJavascript(String script) {
        EvaluateJavascriptCommand command = new EvaluateJavascriptCommand(script);
        viewCommands.beforeApply(command);

        // The same order applies to every method below: beforeApply, then the check for views,
        // then afterApply only once the views have been called.
        if (hasNotView()) return;

        for (WebViewView view : views) {
            view.evaluateJavascript(script);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void loadUrl(String url) {
        LoadUrlCommand command = new LoadUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewView view : views) {
            view.loadUrl(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean isLoading) {
        SetLoadingCommand command = new SetLoadingCommand(isLoading);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewView view : views) {
            view.setLoading(isLoading);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setWebViewVisible(boolean isVisible) {
        SetWebViewVisibleCommand command = new SetWebViewVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewView view : views) {
            view.setWebViewVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorState(int imageRes, int titleRes, int descriptionRes) {
        ShowErrorStateCommand command = new ShowErrorStateCommand(imageRes, titleRes, descriptionRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewView view : views) {
            view.showErrorState(imageRes, titleRes, descriptionRes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideError() {
        HideErrorCommand command = new HideErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewView view : views) {
            view.hideError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCalendarAccessDenied() {
        ShowCalendarAccessDeniedCommand command = new ShowCalendarAccessDeniedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewView view : views) {
            view.showCalendarAccessDenied();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBackArrow() {
        ShowBackArrowCommand command = new ShowBackArrowCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (WebViewView view : views) {
            view.showBackArrow();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The script is kept until it has run once. afterApply then drops it, so a view that attaches
     * again does not run it a second time.
     */
    public class ExecuteCommandCommand extends ViewCommand<WebViewView> {
        public final String script;

        ExecuteCommandCommand(String script) {
            super("executeCommand", OneExecutionStateStrategy.class);
            this.script = script;
        }

        @Override
        public void apply(WebViewView mvpView) {
            mvpView.executeCommand(script);
        }
    }

    /**
     * This is a different command from executeCommand's, but both are appended to the end of the
     * queue, so queued scripts of the two kinds replay in the order they were sent.
     */
    public class EvaluateJavascriptCommand extends ViewCommand<WebViewView> {
        public final String script;

        EvaluateJavascriptCommand(String script) {
            super("evaluateJavascript", OneExecutionStateStrategy.class);
            this.script = script;
        }

        @Override
        public void apply(WebViewView mvpView) {
            mvpView.evaluateJavascript(script);
        }
    }

    /**
     * Only the latest instance of this command is kept. If "a" and then "b" are loaded while
     * detached, a view that attaches loads only "b".
     */
    public class LoadUrlCommand extends ViewCommand<WebViewView> {
        public final String url;

        LoadUrlCommand(String url) {
            super("loadUrl", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(WebViewView mvpView) {
            mvpView.loadUrl(url);
        }
    }

    /**
     * After setLoading(true) and then setLoading(false), a view that attaches is told only false.
     */
    public class SetLoadingCommand extends ViewCommand<WebViewView> {
        public final boolean isLoading;

        SetLoadingCommand(boolean isLoading) {
            super("setLoading", AddToEndSingleStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(WebViewView mvpView) {
            mvpView.setLoading(isLoading);
        }
    }

    public class SetWebViewVisibleCommand extends ViewCommand<WebViewView> {
        public final boolean isVisible;

        SetWebViewVisibleCommand(boolean isVisible) {
            super("setWebViewVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(WebViewView mvpView) {
            mvpView.setWebViewVisible(isVisible);
        }
    }

    /**
     * The three values are stored exactly as given, so a replay shows the same image, title and
     * description.
     */
    public class ShowErrorStateCommand extends ViewCommand<WebViewView> {
        public final int imageRes;
        public final int titleRes;
        public final int descriptionRes;

        ShowErrorStateCommand(int imageRes, int titleRes, int descriptionRes) {
            super("showErrorState", AddToEndSingleStrategy.class);
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.descriptionRes = descriptionRes;
        }

        @Override
        public void apply(WebViewView mvpView) {
            mvpView.showErrorState(imageRes, titleRes, descriptionRes);
        }
    }

    /**
     * This is a different command from showErrorState, so it does not remove a queued error state;
     * both stay and replay in queue order. Showing the error and then hiding it replays as shown
     * then hidden. A later showErrorState moves to the end of the queue and wins.
     */
    public class HideErrorCommand extends ViewCommand<WebViewView> {
        HideErrorCommand() {
            super("hideError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WebViewView mvpView) {
            mvpView.hideError();
        }
    }

    /**
     * The notice is queued only until it has been shown, so it appears once however many times a
     * view attaches.
     */
    public class ShowCalendarAccessDeniedCommand extends ViewCommand<WebViewView> {
        ShowCalendarAccessDeniedCommand() {
            super("showCalendarAccessDenied", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(WebViewView mvpView) {
            mvpView.showCalendarAccessDenied();
        }
    }

    /**
     * Repeated calls leave a single queued command, so each attach shows the arrow once, however
     * often it was asked for.
     */
    public class ShowBackArrowCommand extends ViewCommand<WebViewView> {
        ShowBackArrowCommand() {
            super("showBackArrow", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(WebViewView mvpView) {
            mvpView.showBackArrow();
        }
    }
}
