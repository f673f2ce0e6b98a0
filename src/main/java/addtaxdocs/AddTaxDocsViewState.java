/*
 * Sits between the presenter and every attached add-tax-documents screen. Each AddTaxDocsView call
 * is wrapped in a command that holds its arguments and is queued in viewCommands by its strategy.
 * The call then goes straight to every view attached now, and the strategy settles the queue.
 * MvpViewState replays the queue to a view when it attaches, so a screen recreated after rotation
 * gets its kept state back. Every method follows the same order: queue, check for views, deliver,
 * settle.
 */
package addtaxdocs;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import java.util.List;
import ru.syredex.android.taxes.add.TaxDocType;
import ru.syredex.android.taxes.add.combo.pager.AddTaxDocsPagerItem;

/** The view state of AddTaxDocsView: what moxy-compiler would write for it. */
public class AddTaxDocsViewState extends MvpViewState<AddTaxDocsView> implements AddTaxDocsView {

    @Override
    public void showTaxDocs(List<AddTaxDocsPagerItem> pages) {
        // The command holds the argument, so the call can be replayed later without the presenter
        // making it again.
        ShowTaxDocsCommand command = new ShowTaxDocsCommand(pages);
        // Queued before the view check, so a call made while no screen is attached is not lost.
        // Under AddToEndSingleStrategy an earlier ShowTaxDocsCommand is dropped: showTaxDocs(A)
        // then showTaxDocs(B) with no view attached leaves only B, which the next view gets once.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command waits in the queue until a view
        // attaches.
        if (hasNotView()) {
            return;
        }

        // Attached views get the call directly; the command's apply is used only for replay.
        for (AddTaxDocsView view : views) {
            view.showTaxDocs(pages);
        }

        // Lets the strategy settle the queue; a kept-state command like this one stays for views
        // that attach later.
        viewCommands.afterApply(command);
    }

    @Override
    public void setBackArrowVisible(boolean isVisible) {
        // Only the latest visibility survives in the queue, so true then false with no view
        // attached replays as false.
        SetBackArrowVisibleCommand command = new SetBackArrowVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.setBackArrowVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void scheduleRefresh() {
        // OneExecutionStateStrategy doesn't merge calls: two scheduleRefresh calls with no view
        // attached stay queued as two commands, and both run when a view attaches.
        ScheduleRefreshCommand command = new ScheduleRefreshCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.scheduleRefresh();
        }

        // For a one-execution command, afterApply takes it out of the queue, so a view attaching
        // later doesn't repeat the refresh.
        viewCommands.afterApply(command);
    }

    @Override
    public void showBanners(List<Object> banners) {
        ShowBannersCommand command = new ShowBannersCommand(banners);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.showBanners(banners);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void selectDocType(TaxDocType type) {
        // Kept like the pages, so a recreated screen is given the last chosen type again.
        SelectDocTypeCommand command = new SelectDocTypeCommand(type);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.selectDocType(type);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void scrollToTop() {
        ScrollToTopCommand command = new ScrollToTopCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.scrollToTop();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updatePagerHeight() {
        UpdatePagerHeightCommand command = new UpdatePagerHeightCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.updatePagerHeight();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openMainScreen() {
        // Run once and then dropped, so a screen recreated later doesn't navigate to the main
        // screen a second time.
        OpenMainScreenCommand command = new OpenMainScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.openMainScreen();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBottomSheet() {
        ShowBottomSheetCommand command = new ShowBottomSheetCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.showBottomSheet();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showInfoDialog() {
        ShowInfoDialogCommand command = new ShowInfoDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.showInfoDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog() {
        ShowDialogCommand command = new ShowDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.showDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void handlePayload(android.os.Bundle payload) {
        // If no view is attached, the payload stays queued and the next view to attach handles it
        // once.
        HandlePayloadCommand command = new HandlePayloadCommand(payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (AddTaxDocsView view : views) {
            view.handlePayload(payload);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes to it before replay
     * are what the view sees.
     */
    public class ShowTaxDocsCommand extends ViewCommand<AddTaxDocsView> {
        public final List<AddTaxDocsPagerItem> pages;

        ShowTaxDocsCommand(List<AddTaxDocsPagerItem> pages) {
            // The name is the command's tag, and the strategy class decides whether the queue
            // keeps the command after it runs.
            super("showTaxDocs", AddToEndSingleStrategy.class);
            this.pages = pages;
        }

        /**
         * Used only when the queue is replayed to a view that attaches after the command was
         * queued.
         */
        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.showTaxDocs(pages);
        }
    }

    public class SetBackArrowVisibleCommand extends ViewCommand<AddTaxDocsView> {
        public final boolean isVisible;

        SetBackArrowVisibleCommand(boolean isVisible) {
            super("setBackArrowVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.setBackArrowVisible(isVisible);
        }
    }

    public class ScheduleRefreshCommand extends ViewCommand<AddTaxDocsView> {
        ScheduleRefreshCommand() {
            super("scheduleRefresh", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.scheduleRefresh();
        }
    }

    public class ShowBannersCommand extends ViewCommand<AddTaxDocsView> {
        public final List<Object> banners;

        ShowBannersCommand(List<Object> banners) {
            super("showBanners", AddToEndSingleStrategy.class);
            this.banners = banners;
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.showBanners(banners);
        }
    }

    public class HideKeyboardCommand extends ViewCommand<AddTaxDocsView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class SelectDocTypeCommand extends ViewCommand<AddTaxDocsView> {
        public final TaxDocType type;

        SelectDocTypeCommand(TaxDocType type) {
            super("selectDocType", AddToEndSingleStrategy.class);
            this.type = type;
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.selectDocType(type);
        }
    }

    public class ScrollToTopCommand extends ViewCommand<AddTaxDocsView> {
        ScrollToTopCommand() {
            super("scrollToTop", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.scrollToTop();
        }
    }

    public class UpdatePagerHeightCommand extends ViewCommand<AddTaxDocsView> {
        UpdatePagerHeightCommand() {
            super("updatePagerHeight", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.updatePagerHeight();
        }
    }

    public class OpenMainScreenCommand extends ViewCommand<AddTaxDocsView> {
        OpenMainScreenCommand() {
            super("openMainScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.openMainScreen();
        }
    }

    public class ShowBottomSheetCommand extends ViewCommand<AddTaxDocsView> {
        ShowBottomSheetCommand() {
            super("showBottomSheet", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.showBottomSheet();
        }
    }

    public class ShowInfoDialogCommand extends ViewCommand<AddTaxDocsView> {
        ShowInfoDialogCommand() {
            super("showInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.showInfoDialog();
        }
    }

    public class ShowDialogCommand extends ViewCommand<AddTaxDocsView> {
        ShowDialogCommand() {
            super("showDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.showDialog();
        }
    }

    /**
     * Holds the same Bundle object passed to handlePayload, so changes made to it before the
     * command runs reach the view.
     */
    public class HandlePayloadCommand extends ViewCommand<AddTaxDocsView> {
        public final android.os.Bundle payload;

        HandlePayloadCommand(android.os.Bundle payload) {
            super("handlePayload", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(AddTaxDocsView mvpView) {
            mvpView.handlePayload(payload);
        }
    }
}
