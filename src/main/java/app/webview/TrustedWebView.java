package app.webview;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

/** A screen that shows one of the app's trusted web pages under a title. */
public interface TrustedWebView extends MvpView {

    @AddToEndSingle
    void showTitle(String title);

    @AddToEndSingle
    void loadUrl(String url);
}
