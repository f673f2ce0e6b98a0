/*
 * Each call becomes a command, passes through viewCommands.beforeApply so its strategy queues it,
 * runs on every attached view, and ends with afterApply. The shown INN, field flags, save button
 * and banners keep only their newest command, so a view that attaches late gets just the current
 * form. Loader toggles, the intent, both dialogs and closing are OneExecution: they are queued
 * while no view is attached, run once, then removed. A method that returns at hasNotView leaves
 * its command queued.
 */
package views;

import android.os.Bundle;
import java.util.List;
import ru.syredex.android.common.entities.Inn;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Replays the commands of ProfileInnView to its views, by each command's strategy. */
public class ProfileInnViewState extends MvpViewState<ProfileInnView> implements ProfileInnView {

    /**
     * This replaces any queued showInn, so a view attaching after two loads sees only the second
     * Inn.
     */
    @Override
    public void showInn(Inn inn) {
        ShowInnCommand command = new ShowInnCommand(inn);
        viewCommands.beforeApply(command);

        // With no view attached, the method stops here and the queued command reaches the next
        // view that attaches.
        if (hasNotView()) return;

        for (ProfileInnView view : views) {
            view.showInn(inn);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The four flags go in one command, so a replay restores every field together. For example,
     * (true, false, false, false) enables only the number.
     */
    @Override
    public void setFieldsEnabled(boolean isNumberEnabled, boolean isNameEnabled, boolean isSurnameEnabled, boolean isPatronymicEnabled) {
        SetFieldsEnabledCommand command = new SetFieldsEnabledCommand(isNumberEnabled, isNameEnabled, isSurnameEnabled, isPatronymicEnabled);
        viewCommands.beforeApply(command);

        // This is the same early return as elsewhere: the command waits in the queue.
        if (hasNotView()) return;

        for (ProfileInnView view : views) {
            view.setFieldsEnabled(isNumberEnabled, isNameEnabled, isSurnameEnabled, isPatronymicEnabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the last visibility is queued. Calling hide and then show with no view attached leaves
     * just the show.
     */
    @Override
    public void setSaveButtonVisible(boolean visible) {
        SetSaveButtonVisibleCommand command = new SetSaveButtonVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileInnView view : views) {
            view.setSaveButtonVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command stores the list reference it is given, so every view receives the same list
     * object.
     */
    @Override
    public void showBanners(List<Object> banners) {
        ShowBannersCommand command = new ShowBannersCommand(banners);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileInnView view : views) {
            view.showBanners(banners);
        }

        viewCommands.afterApply(command);
    }

    /**
     * showLoader and hideLoader are separate one-shot commands. If show and then hide are called
     * with no view attached, both stay queued, run in that order when a view attaches, and leave
     * the loader hidden.
     */
    @Override
    public void showLoader() {
        ShowLoaderCommand command = new ShowLoaderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileInnView view : views) {
            view.showLoader();
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is queued behind any pending showLoader, so the order of the two calls is kept.
     */
    @Override
    public void hideLoader() {
        HideLoaderCommand command = new HideLoaderCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileInnView view : views) {
            view.hideLoader();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Bundle stays in the command until a view runs it, and afterApply then drops the command.
     */
    @Override
    public void showIntent(Bundle payload) {
        ShowIntentCommand command = new ShowIntentCommand(payload);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileInnView view : views) {
            view.showIntent(payload);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The dialog opens once; a view that re-attaches after it ran does not get it again.
     */
    @Override
    public void showInnInfoDialog() {
        ShowInnInfoDialogCommand command = new ShowInnInfoDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileInnView view : views) {
            view.showInnInfoDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The INN string travels with the command, so a deferred run receives the same value.
     */
    @Override
    public void showDuplicateInnDialog(String inn) {
        ShowDuplicateInnDialogCommand command = new ShowDuplicateInnDialogCommand(inn);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileInnView view : views) {
            view.showDuplicateInnDialog(inn);
        }

        viewCommands.afterApply(command);
    }

    /**
     * This is a one-shot command. If no view is attached, it closes the screen when one attaches,
     * and it is not replayed after it has run.
     */
    @Override
    public void closeScreen() {
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileInnView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command holds the Inn reference itself, so a replay passes the very object given to
     * showInn.
     */
    public class ShowInnCommand extends ViewCommand<ProfileInnView> {
        public final Inn inn;

        ShowInnCommand(Inn inn) {
            super("showInn", AddToEndSingleStrategy.class);
            this.inn = inn;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showInn(inn);
        }
    }

    public class SetFieldsEnabledCommand extends ViewCommand<ProfileInnView> {
        public final boolean isNumberEnabled;
        public final boolean isNameEnabled;
        public final boolean isSurnameEnabled;
        public final boolean isPatronymicEnabled;

        SetFieldsEnabledCommand(boolean isNumberEnabled, boolean isNameEnabled, boolean isSurnameEnabled, boolean isPatronymicEnabled) {
            super("setFieldsEnabled", AddToEndSingleStrategy.class);
            this.isNumberEnabled = isNumberEnabled;
            this.isNameEnabled = isNameEnabled;
            this.isSurnameEnabled = isSurnameEnabled;
            this.isPatronymicEnabled = isPatronymicEnabled;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.setFieldsEnabled(isNumberEnabled, isNameEnabled, isSurnameEnabled, isPatronymicEnabled);
        }
    }

    /**
     * This is a single boolean, and a replay passes exactly the last value queued.
     */
    public class SetSaveButtonVisibleCommand extends ViewCommand<ProfileInnView> {
        public final boolean visible;

        SetSaveButtonVisibleCommand(boolean visible) {
            super("setSaveButtonVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.setSaveButtonVisible(visible);
        }
    }

    public class ShowBannersCommand extends ViewCommand<ProfileInnView> {
        public final List<Object> banners;

        ShowBannersCommand(List<Object> banners) {
            super("showBanners", AddToEndSingleStrategy.class);
            this.banners = banners;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showBanners(banners);
        }
    }

    /**
     * The command has no fields; its strategy alone makes it run once and leave the queue.
     */
    public class ShowLoaderCommand extends ViewCommand<ProfileInnView> {

        ShowLoaderCommand() {
            super("showLoader", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showLoader();
        }
    }

    public class HideLoaderCommand extends ViewCommand<ProfileInnView> {

        HideLoaderCommand() {
            super("hideLoader", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.hideLoader();
        }
    }

    /**
     * The command carries the payload reference unchanged to whichever view runs it.
     */
    public class ShowIntentCommand extends ViewCommand<ProfileInnView> {
        public final Bundle payload;

        ShowIntentCommand(Bundle payload) {
            super("showIntent", OneExecutionStateStrategy.class);
            this.payload = payload;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showIntent(payload);
        }
    }

    public class ShowInnInfoDialogCommand extends ViewCommand<ProfileInnView> {

        ShowInnInfoDialogCommand() {
            super("showInnInfoDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showInnInfoDialog();
        }
    }

    public class ShowDuplicateInnDialogCommand extends ViewCommand<ProfileInnView> {
        public final String inn;

        ShowDuplicateInnDialogCommand(String inn) {
            super("showDuplicateInnDialog", OneExecutionStateStrategy.class);
            this.inn = inn;
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.showDuplicateInnDialog(inn);
        }
    }

    /**
     * The command holds only its tag and strategy; apply just forwards the call.
     */
    public class CloseScreenCommand extends ViewCommand<ProfileInnView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileInnView mvpView) {
            mvpView.closeScreen();
        }
    }
}
