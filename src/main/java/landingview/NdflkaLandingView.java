/*
 * Declares what the landing screen can be told to show. Every method is marked
 * AddToEndSingleStrategy, so the view state keeps only the latest call of each method and replays
 * it to a view that attaches later.
 */
package landingview;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import java.util.List;
import category.CategoryItem;

/** The landing of the tax deduction service: the expense categories, the amounts and the service's features. */
public interface NdflkaLandingView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showCategories(List<Object> categories);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void selectCategory(CategoryItem item);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showMaxAmount(long amount);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showMaxTaxAmount(long amount);

    /**
     * Sets both amounts in one call, kept apart from the single-amount methods, which each keep
     * their own latest call.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showAmounts(long amount, long taxAmount);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showFeatures(List<Object> features);
}
