package details;

import androidx.fragment.app.Fragment;

import moxy.MvpView;

/** A fine's info screen: a toolbar with its title, and the info's own page below it. */
public interface InfoView extends MvpView {

    void showFragment(Fragment fragment);

    void setToolbarTitle(int titleRes);

    void navigateBack();
}
