package fines;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import java.util.List;
import moxy.MvpView;
import ru.syredex.android.registration.RegistrationTabs;

/** The fines registration screen: a tab for each kind of document to register by. */
public interface FinesRegistrationView extends MvpView {

    /** Shows these registration tabs, in order. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTabs(List<RegistrationTabs.Tab> tabs);

    /** Selects the tab at this position. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void selectTab(int position);

    /** Sets the tab bar's mode: TabLayout.MODE_FIXED or MODE_SCROLLABLE. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTabMode(int mode);

    /** Shows the build flavour's name. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showFlavorInfo(String flavorInfo);

    /** Closes the registration. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void finish();
}
