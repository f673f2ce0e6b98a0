/*
 * Forwards a presenter's title and page calls to every attached TrustedWebView and keeps each call
 * as a command in Moxy's view-command queue. Each method builds its command, lets the queue place
 * it, passes the call to the views, and then lets the queue finish it.
 */
package app.webview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Records each call so that a view attaching later shows the latest title and page again.
 */
public class TrustedWebViewViewState extends MvpViewState<TrustedWebView> implements TrustedWebView {

    @Override
    public void showTitle(String title) {
        ShowTitleCommand command = new ShowTitleCommand(title);
        // The command is queued before the views are checked, so with no view attached it still
        // waits for the next one. Its add-to-end-single strategy drops any earlier showTitle, so
        // only the latest title replays.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrustedWebView view : views) {
            view.showTitle(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void loadUrl(String url) {
        LoadUrlCommand command = new LoadUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TrustedWebView view : views) {
            view.loadUrl(url);
        }

        viewCommands.afterApply(command);
    }

    public class ShowTitleCommand extends ViewCommand<TrustedWebView> {
        public final String title;

        ShowTitleCommand(String title) {
            super("showTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(TrustedWebView mvpView) {
            mvpView.showTitle(title);
        }
    }

    public class LoadUrlCommand extends ViewCommand<TrustedWebView> {
        public final String url;

        LoadUrlCommand(String url) {
            super("loadUrl", AddToEndSingleStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(TrustedWebView mvpView) {
            mvpView.loadUrl(url);
        }
    }
}
