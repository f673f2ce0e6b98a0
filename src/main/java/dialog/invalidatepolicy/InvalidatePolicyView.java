package dialog.invalidatepolicy;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

/** The dialog that tells the user a policy is no longer valid. */
public interface InvalidatePolicyView extends MvpView {

    @OneExecution
    void close();
}
