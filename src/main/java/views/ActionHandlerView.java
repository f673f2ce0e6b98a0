package views;

import moxy.MvpView;

/** A web page whose app links (exampleapp://action/...) the app carries out; scripts go back to the page. */
public interface ActionHandlerView extends MvpView {

    /** Runs a script (the bridge call with a command's result) in the page. */
    void showScript(String script);
}
