package webviewbridge;

import moxy.MvpView;

/** A web view screen whose page talks to the app through the bridge. */
public interface WebViewView extends MvpView {

    /** Runs a bridge call (the answer to a page's command) in the page. */
    void executeCommand(String script);

    /** Runs a script in the page. */
    void evaluateJavascript(String script);

    void loadUrl(String url);

    void setLoading(boolean isLoading);

    void setWebViewVisible(boolean isVisible);

    void showErrorState(int imageRes, int titleRes, int descriptionRes);

    void hideError();

    /** Tells the user that the app may not use the calendar, with a way to the settings. */
    void showCalendarAccessDenied();

    void showBackArrow();
}
