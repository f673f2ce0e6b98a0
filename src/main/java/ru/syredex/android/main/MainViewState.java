/*
 * Each MainView call is wrapped in a command object, handed to Moxy's command queue, forwarded to
 * every attached view, and then reported back to the queue. The strategy named in each command's
 * constructor decides what stays queued for views that attach later. One-execution commands are
 * dropped once run. Add-to-end-single commands replace the earlier queued one of their kind.
 * Add-to-end commands pile up and are all replayed in order.
 */
package ru.syredex.android.main;

import android.os.Bundle;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Queues the main screen's commands for a view that attaches later. Navigation, dialogs and links
 * run once; the selected tab and the bar's visibility keep their last value, and the badges are
 * all replayed, so a recreated bar shows them again.
 */
public class MainViewState extends MvpViewState<MainView> implements MainView {

    @Override
    public void openSection(String section, Bundle args) {
        // Every method here follows the same steps in the same order: the command enters the queue
        // before any view sees it, so a call made while no view is attached is kept rather than
        // lost.
        OpenSectionCommand command = new OpenSectionCommand(section, args);
        // beforeApply lets the command's strategy change the queue first; this one-execution
        // command is held there until some view runs it.
        viewCommands.beforeApply(command);

        // With no view attached the method stops here, and the queued command alone carries the
        // call; Moxy replays it when a view attaches.
        if (hasNotView()) {
            return;
        }

        // Each attached view gets the call directly, with the same arguments the command holds.
        for (MainView view : views) {
            view.openSection(section, args);
        }

        // afterApply is reached only when at least one view got the call; for a one-execution
        // command this is where it leaves the queue, so a view attaching later does not open the
        // section a second time.
        viewCommands.afterApply(command);
    }

    @Override
    public void showDialog(String dialog) {
        ShowDialogCommand command = new ShowDialogCommand(dialog);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showDialog(dialog);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showUrl(String url) {
        ShowUrlCommand command = new ShowUrlCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showUrl(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setBottomBarVisible(boolean isVisible) {
        SetBottomBarVisibleCommand command = new SetBottomBarVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setBottomBarVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showRateDialog() {
        ShowRateDialogCommand command = new ShowRateDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showRateDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showBanner(String bannerAction) {
        ShowBannerCommand command = new ShowBannerCommand(bannerAction);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showBanner(bannerAction);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setCurrentItem(int position, boolean isSmooth) {
        SetCurrentItemCommand command = new SetCurrentItemCommand(position, isSmooth);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setCurrentItem(position, isSmooth);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setBadgeCount(int badgeCount) {
        SetBadgeCountCommand command = new SetBadgeCountCommand(badgeCount);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.setBadgeCount(badgeCount);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTabTitle(int position, String title) {
        ShowTabTitleCommand command = new ShowTabTitleCommand(position, title);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showTabTitle(position, title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void finishActivity() {
        FinishActivityCommand command = new FinishActivityCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.finishActivity();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHint(String hint) {
        ShowHintCommand command = new ShowHintCommand(hint);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MainView view : views) {
            view.showHint(hint);
        }

        viewCommands.afterApply(command);
    }

    public class OpenSectionCommand extends ViewCommand<MainView> {
        public final String section;
        public final Bundle args;

        OpenSectionCommand(String section, Bundle args) {
            // The first argument is the command's tag in the queue and the second picks its replay
            // strategy; the arguments are kept for replay.
            super("openSection", OneExecutionStateStrategy.class);
            this.section = section;
            this.args = args;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.openSection(section, args);
        }
    }

    public class ShowDialogCommand extends ViewCommand<MainView> {
        public final String dialog;

        ShowDialogCommand(String dialog) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.dialog = dialog;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showDialog(dialog);
        }
    }

    public class ShowUrlCommand extends ViewCommand<MainView> {
        public final String url;

        ShowUrlCommand(String url) {
            super("showUrl", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showUrl(url);
        }
    }

    public class SetBottomBarVisibleCommand extends ViewCommand<MainView> {
        public final boolean isVisible;

        SetBottomBarVisibleCommand(boolean isVisible) {
            // With add-to-end-single, a newer visibility command replaces the queued one, so a new
            // view gets only the latest show or hide.
            super("setBottomBarVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setBottomBarVisible(isVisible);
        }
    }

    public class ShowRateDialogCommand extends ViewCommand<MainView> {
        /**
         * This command has no arguments; the rate dialog shows once, either now or on the next
         * attach.
         */
        ShowRateDialogCommand() {
            super("showRateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showRateDialog();
        }
    }

    public class ShowBannerCommand extends ViewCommand<MainView> {
        public final String bannerAction;

        ShowBannerCommand(String bannerAction) {
            super("showBanner", OneExecutionStateStrategy.class);
            this.bannerAction = bannerAction;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showBanner(bannerAction);
        }
    }

    public class SetCurrentItemCommand extends ViewCommand<MainView> {
        public final int position;
        public final boolean isSmooth;

        SetCurrentItemCommand(int position, boolean isSmooth) {
            // With add-to-end-single, a later call replaces the queued one whatever its position,
            // so a new view jumps only to the last selected tab, with the isSmooth it was given.
            super("setCurrentItem", AddToEndSingleStrategy.class);
            this.position = position;
            this.isSmooth = isSmooth;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setCurrentItem(position, isSmooth);
        }
    }

    public class SetBadgeCountCommand extends ViewCommand<MainView> {
        public final int badgeCount;

        SetBadgeCountCommand(int badgeCount) {
            // Unlike the other state setters, every badge count stays queued; a view attaching
            // later replays them in order and ends on the last, e.g. 3 then 0 leaves 0.
            super("setBadgeCount", AddToEndStrategy.class);
            this.badgeCount = badgeCount;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.setBadgeCount(badgeCount);
        }
    }

    public class ShowTabTitleCommand extends ViewCommand<MainView> {
        public final int position;
        public final String title;

        ShowTabTitleCommand(int position, String title) {
            // With add-to-end, a title for position 1 does not push out the queued one for
            // position 0, so every tab's title is replayed; repeated calls for one position replay
            // in order, and the last one wins.
            super("showTabTitle", AddToEndStrategy.class);
            this.position = position;
            this.title = title;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showTabTitle(position, title);
        }
    }

    public class FinishActivityCommand extends ViewCommand<MainView> {
        FinishActivityCommand() {
            // With one-execution, a finish requested while no view is attached waits for the next
            // view and is then dropped, so a view created after that is not finished again.
            super("finishActivity", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.finishActivity();
        }
    }

    public class ShowHintCommand extends ViewCommand<MainView> {
        public final String hint;

        ShowHintCommand(String hint) {
            // Hints run once like dialogs and links, and are not shown again on a later attach.
            super("showHint", OneExecutionStateStrategy.class);
            this.hint = hint;
        }

        @Override
        public void apply(MainView mvpView) {
            mvpView.showHint(hint);
        }
    }
}
