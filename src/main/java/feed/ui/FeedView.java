package feed.ui;

import app.profile.menu.DocumentType;
import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.common.managers.review.Result;
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup;
import ru.syredex.android.osago.settings.OsagoWidgetSettingsArgs;

/** The feed, the main screen's first tab: the user's widgets, the support counter and the notifications indicator. */
public interface FeedView extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openLinkWithHandler(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showFeedbackDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openLink(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showPlatesDialog(List<String> vehiclePlates);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showReview(Result.ReviewSuccess reviewInfo);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showPopup(ScreenPopup popup);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void scrollToTop();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showConfirmDialog();

    /** The feed's widgets, in order. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void submitWidgets(List<Object> widgets);

    /** Nothing to show: an image and a text, with the loading placeholder over them or not. */
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "content")
    void showEmptyState(int imageDrawable, String text, boolean isShimmerVisible);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTitleVisible(boolean isVisible);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setFilterVisible(boolean isVisible);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setNavItemVisible(boolean isVisible);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSupportIconVisible(boolean isVisible);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openAddDocument(DocumentType type);

    /** The pull-to-refresh indicator runs or stops. */
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "refresh")
    void setRefreshing(boolean isLoading);

    /** The loading placeholder shows instead of the list, or hands over to the refresh indicator. */
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "content")
    void setLoadingState(boolean isVisible);

    /** Loading ended: the list shows. */
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "content")
    void finishLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openUrlInBrowser(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openDeepLink(String deeplink);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openFullscreenWeb(String url);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showCarPicker(String selectedCarNumber, List<String> carNumbers);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showPolicyDialog(String carNumber, String policyNumber);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showAddCarDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showCarSelectDialog(List<String> carNumbers);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void openProfileMenu();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showOsagoSettings(OsagoWidgetSettingsArgs args);

    /** The support counter's number. */
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "support")
    void showCount(long count);

    /** The support counter has no number: its fixed text shows. */
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "support")
    void hideSupportProgress();

    /** The support counter is loading. */
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "support")
    void showShimmer();

    /** The notifications indicator appears with its count. */
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "badge")
    void showBadge(int count);

    /** The notifications indicator's count changes. */
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "badge")
    void updateBadge(int count);
}
