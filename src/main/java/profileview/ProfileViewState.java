/*
 * Moxy view state for ProfileView, including the showError, showLoading and showContent calls
 * inherited through BaseView. Each method builds a ViewCommand holding its arguments, queues it
 * with beforeApply, forwards the call to every attached view and then calls afterApply. When no
 * view is attached, the method returns after queuing, so the command is replayed on attach.
 * AddToEndSingleStrategy commands keep only the latest call per tag as lasting screen state.
 * OneExecutionStateStrategy commands, such as toasts, errors and exit, are delivered once and then
 * removed.
 */
package profileview;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.syredex.android.profile.entities.Pts;

public class ProfileViewState extends MvpViewState<ProfileView> implements ProfileView {

    @Override
    public void showError(Bundle bundleMessage) {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(bundleMessage);
        viewCommands.beforeApply(showErrorCommand);

        // When detached, the error stays queued and is shown when a view attaches.
        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showError(bundleMessage);
        }

        viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void setVisibleAcceptButton(boolean isVisible) {
        // Replaces any earlier visibility command in the queue; for example, false then true while
        // detached replays only true.
        SetVisibleAcceptButtonCommand setVisibleAcceptButtonCommand = new SetVisibleAcceptButtonCommand(isVisible);
        viewCommands.beforeApply(setVisibleAcceptButtonCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setVisibleAcceptButton(isVisible);
        }

        viewCommands.afterApply(setVisibleAcceptButtonCommand);
    }

    @Override
    public void exit() {
        ExitCommand exitCommand = new ExitCommand();
        // Exit is queued even while detached, so a screen that attaches later still leaves once.
        viewCommands.beforeApply(exitCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.exit();
        }

        viewCommands.afterApply(exitCommand);
    }

    @Override
    public void fillData(Pts pts) {
        // fillData is one-shot, so a view attached after delivery does not receive the Pts again.
        FillDataCommand fillDataCommand = new FillDataCommand(pts);
        viewCommands.beforeApply(fillDataCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.fillData(pts);
        }

        viewCommands.afterApply(fillDataCommand);
    }

    @Override
    public void showBanners(List globalBanners) {
        // The list reference is stored, not copied, and the latest call replaces any queued one.
        ShowBannersCommand showBannersCommand = new ShowBannersCommand(globalBanners);
        viewCommands.beforeApply(showBannersCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showBanners(globalBanners);
        }

        viewCommands.afterApply(showBannersCommand);
    }

    @Override
    public void showToast(int messageResId) {
        // Each toast is queued separately and removed after display, so two calls while detached
        // show two toasts on attach.
        ShowToastCommand showToastCommand = new ShowToastCommand(messageResId);
        viewCommands.beforeApply(showToastCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showToast(messageResId);
        }

        viewCommands.afterApply(showToastCommand);
    }

    @Override
    public void setButtonText(int titleResId) {
        // The text is a string resource id; only the most recent id survives in the queue.
        SetButtonTextCommand setButtonTextCommand = new SetButtonTextCommand(titleResId);
        viewCommands.beforeApply(setButtonTextCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setButtonText(titleResId);
        }

        viewCommands.afterApply(setButtonTextCommand);
    }

    @Override
    public void showContent() {
        // showContent and showLoading both use one-shot commands, so neither is replayed to a view
        // that attaches after delivery.
        ShowContentCommand showContentCommand = new ShowContentCommand();
        viewCommands.beforeApply(showContentCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showContent();
        }

        viewCommands.afterApply(showContentCommand);
    }

    @Override
    public void showLoading() {
        // A loading call made while detached waits in the queue and runs on attach, followed by
        // any later queued commands in call order.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand();
        viewCommands.beforeApply(showLoadingCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.showLoading();
        }

        viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void setError(boolean emptySeriesError, boolean invalidSeriesError, boolean emptyNumberError, boolean invalidNumberError, boolean invalidSeriesNumberError) {
        // All five flags travel in one command, so a replay restores them as a set.
        SetErrorCommand setErrorCommand = new SetErrorCommand(emptySeriesError, invalidSeriesError,
                emptyNumberError, invalidNumberError, invalidSeriesNumberError);
        viewCommands.beforeApply(setErrorCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setError(emptySeriesError, invalidSeriesError, emptyNumberError, invalidNumberError, invalidSeriesNumberError);
        }

        // Left queued under AddToEndSingleStrategy, so a recreated screen shows the same error
        // flags.
        viewCommands.afterApply(setErrorCommand);
    }

    @Override
    public void setToolbarTitle(int titleResId) {
        // The toolbar title resource id is kept as lasting state for views that attach later.
        SetToolbarTitleCommand setToolbarTitleCommand = new SetToolbarTitleCommand(titleResId);
        viewCommands.beforeApply(setToolbarTitleCommand);

        if (hasNotView()) return;

        for (ProfileView view : views) {
            view.setToolbarTitle(titleResId);
        }

        viewCommands.afterApply(setToolbarTitleCommand);
    }

    public class ShowErrorCommand extends ViewCommand<ProfileView> {

        @NonNull
        public final Bundle errorBundle;

        ShowErrorCommand(@NonNull Bundle errorBundle) {
            super("showError", OneExecutionStateStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showError(errorBundle);
        }
    }

    public class FillDataCommand extends ViewCommand<ProfileView> {

        @NonNull
        public final Pts data;

        /**
         * Pts is stored as given; the view receives this same object.
         */
        FillDataCommand(@NonNull Pts data) {
            // OneExecutionStateStrategy matches @OneExecution on fillData, so the two must change
            // together.
            super("fillData", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.fillData(data);
        }
    }

    public class ExitCommand extends ViewCommand<ProfileView> {

        ExitCommand() {
            // Exit carries no data; the one-shot strategy keeps it from firing again on a later
            // attach.
            super("exit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.exit();
        }
    }

    public class SetVisibleAcceptButtonCommand extends ViewCommand<ProfileView> {

        public final boolean isVisible;

        SetVisibleAcceptButtonCommand(boolean isVisible) {
            // AddToEndSingleStrategy matches @AddToEndSingle on setVisibleAcceptButton; the tag is
            // what the strategy compares to find the older command it replaces.
            super("setVisibleAcceptButton", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.setVisibleAcceptButton(isVisible);
        }
    }

    public class ShowBannersCommand extends ViewCommand<ProfileView> {

        public final List globalBanners;

        ShowBannersCommand(List globalBanners) {
            super("showBanners", AddToEndSingleStrategy.class);
            this.globalBanners = globalBanners;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showBanners(globalBanners);
        }
    }

    public class ShowToastCommand extends ViewCommand<ProfileView> {

        public final int messageResId;

        ShowToastCommand(int messageResId) {
            super("showToast", OneExecutionStateStrategy.class);
            this.messageResId = messageResId;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showToast(messageResId);
        }
    }

    public class SetButtonTextCommand extends ViewCommand<ProfileView> {

        /**
         * Named textResId here, but it holds the titleResId that the view method received.
         */
        public final int textResId;

        SetButtonTextCommand(int textResId) {
            super("setButtonText", AddToEndSingleStrategy.class);
            this.textResId = textResId;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.setButtonText(textResId);
        }
    }

    public class ShowContentCommand extends ViewCommand<ProfileView> {

        ShowContentCommand() {
            super("showContent", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showContent();
        }
    }

    public class ShowLoadingCommand extends ViewCommand<ProfileView> {

        ShowLoadingCommand() {
            super("showLoading", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.showLoading();
        }
    }

    public class SetErrorCommand extends ViewCommand<ProfileView> {

        /**
         * The flags keep the same order as setError's parameters, and apply passes them back in
         * that order.
         */
        public final boolean emptySeriesError;
        public final boolean invalidSeriesError;
        public final boolean emptyNumberError;
        public final boolean invalidNumberError;
        public final boolean invalidSeriesNumberError;

        SetErrorCommand(boolean emptySeriesError, boolean invalidSeriesError, boolean emptyNumberError, boolean invalidNumberError, boolean invalidSeriesNumberError) {
            super("setError", AddToEndSingleStrategy.class);
            this.emptySeriesError = emptySeriesError;
            this.invalidSeriesError = invalidSeriesError;
            this.emptyNumberError = emptyNumberError;
            this.invalidNumberError = invalidNumberError;
            this.invalidSeriesNumberError = invalidSeriesNumberError;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.setError(emptySeriesError, invalidSeriesError, emptyNumberError, invalidNumberError, invalidSeriesNumberError);
        }
    }

    public class SetToolbarTitleCommand extends ViewCommand<ProfileView> {

        public final int titleResId;

        SetToolbarTitleCommand(int titleResId) {
            // The tag matches the method name, so a new title replaces the queued one.
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.titleResId = titleResId;
        }

        @Override
        public void apply(ProfileView mvpView) {
            mvpView.setToolbarTitle(titleResId);
        }
    }
}
