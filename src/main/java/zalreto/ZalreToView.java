package zalreto;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The bottom sheet that offers a reminder to add the STS of the cars that have none. */
public interface ZalreToView extends MvpView {

    @AddToEndSingle
    void setLoading(boolean isLoading);

    @OneExecution
    void close();

    @OneExecution
    void showMessage(String message);

    @OneExecution
    void notifyDismissed();
}
