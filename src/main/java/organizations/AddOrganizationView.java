package organizations;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import java.util.List;
import moxy.MvpView;

/** Adding an organization found by a search. */
public interface AddOrganizationView extends MvpView {

    /** Sets the search field and list up. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void initViews();

    /** The list's rows: the placeholder, the organizations found with their headers and dividers, or the error or support row. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setItems(List<Object> items);

    /** Enables the search button. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSearchButtonEnabled(boolean isEnabled);

    /** Shows the search's progress. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setProgressVisible(boolean isVisible);

    /** A search started: the keyboard goes away. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void onSearchStarted();

    /** The user tapped the error row: the screen searches again. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void handleErrorItemClick();

    /** Tells the user that the organization was added. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showOrganizationAdded();

    /** Closes the screen. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();
}
