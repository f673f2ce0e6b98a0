/*
 * Moxy view state for ConfigurableView. Each call builds a command, queues it, forwards the call
 * to every attached view, then tells the queue it was applied. All three commands use the
 * one-execution strategy: a command is kept while no view is attached and dropped once a view has
 * received it.
 */
package configurable;

import app.navigation.WebViewConfig;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records each call so that a view attaching later still gets it. Every call is delivered once,
 * since each one builds a new child screen.
 */
public class ConfigurableViewState extends MvpViewState<ConfigurableView> implements ConfigurableView {

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand();
        // The command is queued before any view is checked. So a call made with no view attached
        // is kept and replayed when a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            // Returning here skips afterApply, which leaves the command queued.
            return;
        }

        for (ConfigurableView view : views) {
            view.showLoading();
        }

        // Under the one-execution strategy, afterApply removes the command, so a view attaching
        // later does not get it again.
        viewCommands.afterApply(command);
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ConfigurableView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showWebView(WebViewConfig webViewConfig) {
        // The command holds the config, so a replay shows the same page.
        ShowWebViewCommand command = new ShowWebViewCommand(webViewConfig);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (ConfigurableView view : views) {
            view.showWebView(webViewConfig);
        }

        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<ConfigurableView> {
        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfigurableView mvpView) {
            mvpView.showLoading();
        }
    }

    public class ShowContentCommand extends ViewCommand<ConfigurableView> {
        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfigurableView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowWebViewCommand extends ViewCommand<ConfigurableView> {
        public final WebViewConfig webViewConfig;

        ShowWebViewCommand(WebViewConfig webViewConfig) {
            super("showWebView", OneExecutionStateStrategy.class);
            this.webViewConfig = webViewConfig;
        }

        @Override
        public void apply(ConfigurableView mvpView) {
            mvpView.showWebView(webViewConfig);
        }
    }
}
