package configurable;

import app.navigation.WebViewConfig;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * A screen that the server configures: the app's own content, or a web page, after a loader while
 * the config loads.
 */
public interface ConfigurableView extends MvpView {

    @OneExecution
    void showLoading();

    @OneExecution
    void showContent();

    @OneExecution
    void showWebView(WebViewConfig webViewConfig);
}
