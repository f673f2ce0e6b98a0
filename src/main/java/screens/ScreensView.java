/*
 * View contract for opening a list of screens, showing content and finishing.
 */
package screens;

import java.util.List;

import moxy.MvpView;

public interface ScreensView extends MvpView {

    void openScreens(List screens);

    void showScreenContent();

    void finishIt();
}
