package documentui;

import androidx.fragment.app.Fragment;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

/** The container of one profile document: it shows the screen of that document's kind. */
public interface ProfileCommonDocumentView extends MvpView {

    @AddToEndSingle
    void showFragment(Fragment fragment);
}
