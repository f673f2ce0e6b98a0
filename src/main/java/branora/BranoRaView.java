package branora;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import dictionary.DictionaryAware;
import java.util.List;

/** Adding a car by its plate. */
public interface BranoRaView extends DictionaryAware {

    /** Shows the plate field again as typed, with its hint. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void refreshInput();

    /** Empties the plate field. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void clearInput();

    /** The screen's title; its toolbar shows for an authorized user, with a back button unless hidden. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setupToolbar(String title, boolean isAuthorized, boolean isToolbarHidden);

    /** The promo banners under the form; none hides their place. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showBanners(List<Object> banners);

    /** Closes the screen. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();

    /** The plate masks of the first tab (cars), selected. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setMode(List<String> masks);

    /** Selects the vehicle tab with this id and its plate masks. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void selectTab(int tabId, List<String> masks);

    /** Shows the "the car of an organization" switch. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setOrganizationVisible(boolean isVisible);

    /** Shows the offer's text and the add button. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setOfferVisible(boolean isVisible);

    /** The colour of the organization switch's text. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setOrganizationTextColor(int color);

    /** Puts this plate into the field; null empties it. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setGrz(String grz);

    /** Sets the vehicle tabs up (the screen does it when its view is created). */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void setupTabs() {
    }

    /** Sets the plate field's watchers up (the screen does it when its view is created). */
    @StateStrategyType(OneExecutionStateStrategy.class)
    default void setupTextWatchers() {
    }
}
