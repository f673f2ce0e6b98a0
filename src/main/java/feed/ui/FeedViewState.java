/*
 * Stands between the feed presenter and its views. Each FeedView call builds a command object and
 * hands it to Moxy's command queue through beforeApply. The call then goes straight to every
 * attached view, and afterApply runs last. The queue and the set of attached views come from
 * MvpViewState and are shared by all methods. When a view attaches later, the queue is replayed
 * through each command's apply. The strategy and tag each command passes to its superclass decide
 * what the queue keeps: one-shot actions run once and are dropped, while state-like calls keep
 * only their latest value per class or tag.
 */
package feed.ui;

import app.profile.menu.DocumentType;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.managers.review.Result;
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup;
import ru.syredex.android.osago.settings.OsagoWidgetSettingsArgs;

/** The commands of FeedView, kept and replayed to views that attach later. */
public class FeedViewState extends MvpViewState<FeedView> implements FeedView {

    /**
     * beforeApply comes before the view check, so the command is queued even when no view is
     * attached. A link asked for while the screen is detached then opens once on the next attach.
     * Returning before beforeApply would drop such calls without a trace.
     */
    @Override
    public void openLinkWithHandler(String url) {
        OpenLinkWithHandlerCommand command = new OpenLinkWithHandlerCommand(url);
        viewCommands.beforeApply(command);

        // With no view attached the method returns before afterApply, so the command stays in the
        // queue until a view attaches and the queue is replayed to it.
        if (hasNotView()) return;

        // Every attached view gets the call directly here. The command's apply is used only when
        // Moxy replays the queue, so the two paths must stay in step.
        for (FeedView view : views) {
            view.openLinkWithHandler(url);
        }

        // For a one-execution command, afterApply takes it back out of the queue, so a view that
        // attaches later does not open the same link a second time.
        viewCommands.afterApply(command);
    }

    /**
     * One-shot like the link calls: asked for while detached, the dialog appears once on the next
     * attach and is not shown again after that.
     */
    @Override
    public void showFeedbackDialog() {
        ShowFeedbackDialogCommand command = new ShowFeedbackDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showFeedbackDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same pattern as openLinkWithHandler but with its own command class, so the two link calls
     * are queued and delivered independently of each other.
     */
    @Override
    public void openLink(String url) {
        OpenLinkCommand command = new OpenLinkCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.openLink(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command keeps the list reference it is given, not a copy. Changes the caller makes to
     * the list before a detached view attaches therefore show up in the replayed dialog.
     */
    @Override
    public void showPlatesDialog(List<String> vehiclePlates) {
        ShowPlatesDialogCommand command = new ShowPlatesDialogCommand(vehiclePlates);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showPlatesDialog(vehiclePlates);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The review result travels inside the command. If no view is attached it waits in the queue
     * and is shown once on attach.
     */
    @Override
    public void showReview(Result.ReviewSuccess reviewInfo) {
        ShowReviewCommand command = new ShowReviewCommand(reviewInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showReview(reviewInfo);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Several popups asked for while detached are all queued as one-shot commands, so a view
     * attaching later shows each of them once, in call order.
     */
    @Override
    public void showPopup(ScreenPopup popup) {
        ShowPopupCommand command = new ShowPopupCommand(popup);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showPopup(popup);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Scrolling is a one-shot command too, so a scroll asked for while detached happens once on
     * attach, even if widgets were submitted in between.
     */
    @Override
    public void scrollToTop() {
        ScrollToTopCommand command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.scrollToTop();
        }

        viewCommands.afterApply(command);
    }

    /**
     * One-shot: if the view is detached, the confirm dialog waits and then appears once, so a
     * second attach does not ask again.
     */
    @Override
    public void showConfirmDialog() {
        ShowConfirmDialogCommand command = new ShowConfirmDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showConfirmDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Unlike the one-shot calls, AddToEndSingleStrategy removes every earlier SubmitWidgetsCommand
     * before adding this one. A view attaching after three submissions therefore receives only the
     * third list.
     */
    @Override
    public void submitWidgets(List<Object> widgets) {
        SubmitWidgetsCommand command = new SubmitWidgetsCommand(widgets);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.submitWidgets(widgets);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command shares the tag "content" with setLoadingState and finishLoading, so the queue
     * keeps only whichever of the three came last. After setLoadingState(true) then
     * showEmptyState(...), a newly attached view gets the empty state and no loading call.
     */
    @Override
    public void showEmptyState(int imageDrawable, String text, boolean isShimmerVisible) {
        ShowEmptyStateCommand command = new ShowEmptyStateCommand(imageDrawable, text, isShimmerVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showEmptyState(imageDrawable, text, isShimmerVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each visibility setter has its own command class, so the queue holds at most one entry per
     * setter. setTitleVisible(true) then setTitleVisible(false) replays only false, while a
     * setFilterVisible call stays queued beside it.
     */
    @Override
    public void setTitleVisible(boolean isVisible) {
        SetTitleVisibleCommand command = new SetTitleVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.setTitleVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setFilterVisible(boolean isVisible) {
        SetFilterVisibleCommand command = new SetFilterVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.setFilterVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setNavItemVisible(boolean isVisible) {
        SetNavItemVisibleCommand command = new SetNavItemVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.setNavItemVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * As with the other setters, with no view attached the flag waits in the queue. A later call
     * with the opposite value replaces it rather than queuing both.
     */
    @Override
    public void setSupportIconVisible(boolean isVisible) {
        SetSupportIconVisibleCommand command = new SetSupportIconVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.setSupportIconVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The document type travels in a one-shot command, so the add-document screen opens once per
     * call even if the view attaches late.
     */
    @Override
    public void openAddDocument(DocumentType type) {
        OpenAddDocumentCommand command = new OpenAddDocumentCommand(type);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.openAddDocument(type);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Its tag "refresh" belongs to no other command, so only the latest refreshing flag is
     * replayed, apart from the "content" group of loading and empty-state calls.
     */
    @Override
    public void setRefreshing(boolean isLoading) {
        SetRefreshingCommand command = new SetRefreshingCommand(isLoading);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.setRefreshing(isLoading);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Shares the "content" slot. A finishLoading call after this one drops it from the queue, so a
     * view attaching then receives only finishLoading, never setLoadingState(true).
     */
    @Override
    public void setLoadingState(boolean isVisible) {
        SetLoadingStateCommand command = new SetLoadingStateCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.setLoadingState(isVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries no arguments. A later view receives just the finishing call, because this command
     * pushes any earlier loading or empty state out of the queue by tag.
     */
    @Override
    public void finishLoading() {
        FinishLoadingCommand command = new FinishLoadingCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.finishLoading();
        }

        viewCommands.afterApply(command);
    }

    /**
     * openUrlInBrowser, openDeepLink and openFullscreenWeb each queue a separate one-shot command
     * class. A mix of them asked for while detached is replayed once each, in call order.
     */
    @Override
    public void openUrlInBrowser(String url) {
        OpenUrlInBrowserCommand command = new OpenUrlInBrowserCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.openUrlInBrowser(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openDeepLink(String deeplink) {
        OpenDeepLinkCommand command = new OpenDeepLinkCommand(deeplink);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.openDeepLink(deeplink);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openFullscreenWeb(String url) {
        OpenFullscreenWebCommand command = new OpenFullscreenWebCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.openFullscreenWeb(url);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The selected number and the full list go into one command, so the replayed picker opens with
     * the same selection it was asked with.
     */
    @Override
    public void showCarPicker(String selectedCarNumber, List<String> carNumbers) {
        ShowCarPickerCommand command = new ShowCarPickerCommand(selectedCarNumber, carNumbers);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showCarPicker(selectedCarNumber, carNumbers);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Car and policy numbers are kept together in one one-shot command. Two calls while detached
     * give two dialogs on attach, since this strategy does not merge them.
     */
    @Override
    public void showPolicyDialog(String carNumber, String policyNumber) {
        ShowPolicyDialogCommand command = new ShowPolicyDialogCommand(carNumber, policyNumber);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showPolicyDialog(carNumber, policyNumber);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAddCarDialog() {
        ShowAddCarDialogCommand command = new ShowAddCarDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showAddCarDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The car numbers list is passed into the command by reference, as with the plates dialog and
     * the picker.
     */
    @Override
    public void showCarSelectDialog(List<String> carNumbers) {
        ShowCarSelectDialogCommand command = new ShowCarSelectDialogCommand(carNumbers);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showCarSelectDialog(carNumbers);
        }

        viewCommands.afterApply(command);
    }

    /**
     * No arguments. Each call queues its own one-shot command, so two calls while detached open
     * the menu twice on attach.
     */
    @Override
    public void openProfileMenu() {
        OpenProfileMenuCommand command = new OpenProfileMenuCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.openProfileMenu();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The settings arguments object is held as given until a view takes the command.
     */
    @Override
    public void showOsagoSettings(OsagoWidgetSettingsArgs args) {
        ShowOsagoSettingsCommand command = new ShowOsagoSettingsCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showOsagoSettings(args);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showCount, hideSupportProgress and showShimmer share the tag "support". showShimmer() then
     * showCount(4) leaves only showCount(4) queued, and a later hideSupportProgress() replaces
     * that in turn.
     */
    @Override
    public void showCount(long count) {
        ShowCountCommand command = new ShowCountCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showCount(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Arrives as a command with no data. Once queued, it removes any earlier showCount or
     * showShimmer from the "support" slot.
     */
    @Override
    public void hideSupportProgress() {
        HideSupportProgressCommand command = new HideSupportProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.hideSupportProgress();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showShimmer() {
        ShowShimmerCommand command = new ShowShimmerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showShimmer();
        }

        viewCommands.afterApply(command);
    }

    /**
     * showBadge and updateBadge share the tag "badge". After showBadge(3) then updateBadge(5), a
     * view attaching later gets only updateBadge(5) and never the showBadge call.
     */
    @Override
    public void showBadge(int count) {
        ShowBadgeCommand command = new ShowBadgeCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.showBadge(count);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateBadge(int count) {
        UpdateBadgeCommand command = new UpdateBadgeCommand(count);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FeedView view : views) {
            view.updateBadge(count);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Replays openLinkWithHandler with the url captured at call time. The first super argument is
     * the command's tag, here the method name, and the strategy class decides how the queue treats
     * the command.
     */
    public class OpenLinkWithHandlerCommand extends ViewCommand<FeedView> {
        public final String url;

        OpenLinkWithHandlerCommand(String url) {
            super("openLinkWithHandler", OneExecutionStateStrategy.class);
            this.url = url;
        }

        /**
         * Called when Moxy replays the queue to a newly attached view; the direct path in
         * openLinkWithHandler does not go through here.
         */
        @Override
        public void apply(FeedView view) {
            view.openLinkWithHandler(url);
        }
    }

    public class ShowFeedbackDialogCommand extends ViewCommand<FeedView> {

        ShowFeedbackDialogCommand() {
            super("showFeedbackDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView view) {
            view.showFeedbackDialog();
        }
    }

    public class OpenLinkCommand extends ViewCommand<FeedView> {
        public final String url;

        OpenLinkCommand(String url) {
            super("openLink", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(FeedView view) {
            view.openLink(url);
        }
    }

    public class ShowPlatesDialogCommand extends ViewCommand<FeedView> {
        public final List<String> vehiclePlates;

        ShowPlatesDialogCommand(List<String> vehiclePlates) {
            super("showPlatesDialog", OneExecutionStateStrategy.class);
            this.vehiclePlates = vehiclePlates;
        }

        @Override
        public void apply(FeedView view) {
            view.showPlatesDialog(vehiclePlates);
        }
    }

    public class ShowReviewCommand extends ViewCommand<FeedView> {
        public final Result.ReviewSuccess reviewInfo;

        ShowReviewCommand(Result.ReviewSuccess reviewInfo) {
            super("showReview", OneExecutionStateStrategy.class);
            this.reviewInfo = reviewInfo;
        }

        @Override
        public void apply(FeedView view) {
            view.showReview(reviewInfo);
        }
    }

    public class ShowPopupCommand extends ViewCommand<FeedView> {
        public final ScreenPopup popup;

        ShowPopupCommand(ScreenPopup popup) {
            super("showPopup", OneExecutionStateStrategy.class);
            this.popup = popup;
        }

        @Override
        public void apply(FeedView view) {
            view.showPopup(popup);
        }
    }

    public class ScrollToTopCommand extends ViewCommand<FeedView> {

        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView view) {
            view.scrollToTop();
        }
    }

    public class ShowConfirmDialogCommand extends ViewCommand<FeedView> {

        ShowConfirmDialogCommand() {
            super("showConfirmDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView view) {
            view.showConfirmDialog();
        }
    }

    public class SubmitWidgetsCommand extends ViewCommand<FeedView> {
        public final List<Object> widgets;

        SubmitWidgetsCommand(List<Object> widgets) {
            // AddToEndSingleStrategy matches earlier commands by class rather than by this tag, so
            // the tag string plays no part in which list is kept.
            super("submitWidgets", AddToEndSingleStrategy.class);
            this.widgets = widgets;
        }

        @Override
        public void apply(FeedView view) {
            view.submitWidgets(widgets);
        }
    }

    public class ShowEmptyStateCommand extends ViewCommand<FeedView> {
        public final int imageDrawable;
        public final String text;
        public final boolean isShimmerVisible;

        ShowEmptyStateCommand(int imageDrawable, String text, boolean isShimmerVisible) {
            // The tag is "content" rather than the method name, which is what lets this command
            // displace, and be displaced by, the loading commands.
            super("content", AddToEndSingleTagStrategy.class);
            this.imageDrawable = imageDrawable;
            this.text = text;
            this.isShimmerVisible = isShimmerVisible;
        }

        @Override
        public void apply(FeedView view) {
            view.showEmptyState(imageDrawable, text, isShimmerVisible);
        }
    }

    public class SetTitleVisibleCommand extends ViewCommand<FeedView> {
        public final boolean isVisible;

        SetTitleVisibleCommand(boolean isVisible) {
            // AddToEndSingleStrategy keys on this class, so each of the four visibility commands
            // keeps its own latest value.
            super("setTitleVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(FeedView view) {
            view.setTitleVisible(isVisible);
        }
    }

    public class SetFilterVisibleCommand extends ViewCommand<FeedView> {
        public final boolean isVisible;

        SetFilterVisibleCommand(boolean isVisible) {
            super("setFilterVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(FeedView view) {
            view.setFilterVisible(isVisible);
        }
    }

    public class SetNavItemVisibleCommand extends ViewCommand<FeedView> {
        public final boolean isVisible;

        SetNavItemVisibleCommand(boolean isVisible) {
            super("setNavItemVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(FeedView view) {
            view.setNavItemVisible(isVisible);
        }
    }

    public class SetSupportIconVisibleCommand extends ViewCommand<FeedView> {
        public final boolean isVisible;

        SetSupportIconVisibleCommand(boolean isVisible) {
            super("setSupportIconVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(FeedView view) {
            view.setSupportIconVisible(isVisible);
        }
    }

    public class OpenAddDocumentCommand extends ViewCommand<FeedView> {
        public final DocumentType type;

        OpenAddDocumentCommand(DocumentType type) {
            super("openAddDocument", OneExecutionStateStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(FeedView view) {
            view.openAddDocument(type);
        }
    }

    public class SetRefreshingCommand extends ViewCommand<FeedView> {
        public final boolean isLoading;

        SetRefreshingCommand(boolean isLoading) {
            // Alone under the "refresh" tag, so it never displaces the content or support
            // commands.
            super("refresh", AddToEndSingleTagStrategy.class);
            this.isLoading = isLoading;
        }

        @Override
        public void apply(FeedView view) {
            view.setRefreshing(isLoading);
        }
    }

    public class SetLoadingStateCommand extends ViewCommand<FeedView> {
        public final boolean isVisible;

        SetLoadingStateCommand(boolean isVisible) {
            // Tag "content": this loading flag and the empty-state and finish commands overwrite
            // one another in the queue.
            super("content", AddToEndSingleTagStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(FeedView view) {
            view.setLoadingState(isVisible);
        }
    }

    public class FinishLoadingCommand extends ViewCommand<FeedView> {

        FinishLoadingCommand() {
            // Uses the same "content" tag as the empty-state and loading commands, though this
            // command stores no fields.
            super("content", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(FeedView view) {
            view.finishLoading();
        }
    }

    public class OpenUrlInBrowserCommand extends ViewCommand<FeedView> {
        public final String url;

        OpenUrlInBrowserCommand(String url) {
            super("openUrlInBrowser", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(FeedView view) {
            view.openUrlInBrowser(url);
        }
    }

    public class OpenDeepLinkCommand extends ViewCommand<FeedView> {
        public final String deeplink;

        OpenDeepLinkCommand(String deeplink) {
            super("openDeepLink", OneExecutionStateStrategy.class);
            this.deeplink = deeplink;
        }

        @Override
        public void apply(FeedView view) {
            view.openDeepLink(deeplink);
        }
    }

    public class OpenFullscreenWebCommand extends ViewCommand<FeedView> {
        public final String url;

        OpenFullscreenWebCommand(String url) {
            super("openFullscreenWeb", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(FeedView view) {
            view.openFullscreenWeb(url);
        }
    }

    public class ShowCarPickerCommand extends ViewCommand<FeedView> {
        public final String selectedCarNumber;
        public final List<String> carNumbers;

        /**
         * Both values are stored by reference, so the list replayed is the caller's list object as
         * it stands at replay time.
         */
        ShowCarPickerCommand(String selectedCarNumber, List<String> carNumbers) {
            super("showCarPicker", OneExecutionStateStrategy.class);
            this.selectedCarNumber = selectedCarNumber;
            this.carNumbers = carNumbers;
        }

        @Override
        public void apply(FeedView view) {
            view.showCarPicker(selectedCarNumber, carNumbers);
        }
    }

    public class ShowPolicyDialogCommand extends ViewCommand<FeedView> {
        public final String carNumber;
        public final String policyNumber;

        ShowPolicyDialogCommand(String carNumber, String policyNumber) {
            super("showPolicyDialog", OneExecutionStateStrategy.class);
            this.carNumber = carNumber;
            this.policyNumber = policyNumber;
        }

        @Override
        public void apply(FeedView view) {
            view.showPolicyDialog(carNumber, policyNumber);
        }
    }

    public class ShowAddCarDialogCommand extends ViewCommand<FeedView> {

        ShowAddCarDialogCommand() {
            super("showAddCarDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView view) {
            view.showAddCarDialog();
        }
    }

    public class ShowCarSelectDialogCommand extends ViewCommand<FeedView> {
        public final List<String> carNumbers;

        ShowCarSelectDialogCommand(List<String> carNumbers) {
            super("showCarSelectDialog", OneExecutionStateStrategy.class);
            this.carNumbers = carNumbers;
        }

        @Override
        public void apply(FeedView view) {
            view.showCarSelectDialog(carNumbers);
        }
    }

    public class OpenProfileMenuCommand extends ViewCommand<FeedView> {

        OpenProfileMenuCommand() {
            super("openProfileMenu", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FeedView view) {
            view.openProfileMenu();
        }
    }

    public class ShowOsagoSettingsCommand extends ViewCommand<FeedView> {
        public final OsagoWidgetSettingsArgs args;

        ShowOsagoSettingsCommand(OsagoWidgetSettingsArgs args) {
            super("showOsagoSettings", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(FeedView view) {
            view.showOsagoSettings(args);
        }
    }

    public class ShowCountCommand extends ViewCommand<FeedView> {
        public final long count;

        ShowCountCommand(long count) {
            // Tag "support" rather than the method name. The count here is a long, while the badge
            // counts are int.
            super("support", AddToEndSingleTagStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(FeedView view) {
            view.showCount(count);
        }
    }

    public class HideSupportProgressCommand extends ViewCommand<FeedView> {

        HideSupportProgressCommand() {
            super("support", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(FeedView view) {
            view.hideSupportProgress();
        }
    }

    public class ShowShimmerCommand extends ViewCommand<FeedView> {

        ShowShimmerCommand() {
            // Same "support" tag as showCount, so a shimmer request replaces a queued count or
            // hide-progress command.
            super("support", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(FeedView view) {
            view.showShimmer();
        }
    }

    public class ShowBadgeCommand extends ViewCommand<FeedView> {
        public final int count;

        ShowBadgeCommand(int count) {
            super("badge", AddToEndSingleTagStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(FeedView view) {
            view.showBadge(count);
        }
    }

    public class UpdateBadgeCommand extends ViewCommand<FeedView> {
        public final int count;

        UpdateBadgeCommand(int count) {
            // Tag "badge", shared with ShowBadgeCommand, so the two badge calls compete for one
            // queue slot.
            super("badge", AddToEndSingleTagStrategy.class);
            this.count = count;
        }

        @Override
        public void apply(FeedView view) {
            view.updateBadge(count);
        }
    }

}
