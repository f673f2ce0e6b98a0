package addingui;

import android.os.Bundle;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The bottom sheet that picks the kind of document to add to the profile. */
public interface ProfileBottomAddingView extends MvpView {

    @AddToEndSingle
    void setFeatureDisabled(boolean isDisabled);

    @OneExecution
    void sendResult(Bundle result);
}
