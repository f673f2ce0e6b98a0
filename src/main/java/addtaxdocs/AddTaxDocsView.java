/*
 * Declares the calls a presenter makes on the add-tax-documents screen, and how its view state
 * keeps each one. The pages, banners, back arrow and selected type use AddToEndSingleStrategy:
 * only the latest value of each is kept and replayed to a view that attaches later. Refresh,
 * keyboard, scrolling, pager height, navigation, dialogs and payloads use
 * OneExecutionStateStrategy: each runs once and is then dropped.
 */
package addtaxdocs;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import java.util.List;
import ru.syredex.android.taxes.add.TaxDocType;
import ru.syredex.android.taxes.add.combo.pager.AddTaxDocsPagerItem;

/** The add-tax-documents screen: a pager of document forms, the banners below it and where it goes after. */
public interface AddTaxDocsView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showTaxDocs(List<AddTaxDocsPagerItem> pages);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setBackArrowVisible(boolean isVisible);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void scheduleRefresh();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showBanners(List<Object> banners);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideKeyboard();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void selectDocType(TaxDocType type);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void scrollToTop();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void updatePagerHeight();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openMainScreen();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showBottomSheet();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showInfoDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showDialog();

    /**
     * If no view is attached, the payload waits and is handled once by the next view; a screen
     * recreated after that never sees it again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void handlePayload(android.os.Bundle payload);
}
