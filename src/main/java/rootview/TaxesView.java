package rootview;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.common.managers.review.Result;

/** The taxes tab: shows its taxes screens and the store's review flow. */
public interface TaxesView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void initNavigation();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showReviewSuccess(Result.ReviewSuccess result);
}
