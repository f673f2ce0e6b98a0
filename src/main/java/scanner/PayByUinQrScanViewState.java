/*
 * Stands between the QR scan presenter and its attached views, queuing each of its fourteen
 * methods as a command before checking for views. The permission state and the progress flag use
 * AddToEndSingleStrategy, so a newly attached view sees their latest values. The other twelve are
 * one-shot actions (permission checks, camera start, pickers, settings, dialogs) that run once and
 * leave the queue in afterApply. A view recreated after an action ran does not get that action
 * again from here.
 */
package scanner;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class PayByUinQrScanViewState extends MvpViewState<PayByUinQrScanView> implements PayByUinQrScanView {

    /**
     * Only the latest denied/allowed flag is kept. For example, showPermissionState(true) followed
     * by showPermissionState(false) replays just false.
     */
    @Override
    public void showPermissionState(boolean isDenied) {
        ShowPermissionStateCommand command = new ShowPermissionStateCommand(isDenied);
        viewCommands.beforeApply(command);

        // Returning before afterApply leaves one-shot commands queued, so they run on the next
        // view that attaches.
        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.showPermissionState(isDenied);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Runs once; after recreation the permission is not checked again unless the presenter calls
     * this again.
     */
    @Override
    public void checkCameraPermission() {
        CheckCameraPermissionCommand command = new CheckCameraPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.checkCameraPermission();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A single request is delivered; a view attaching afterwards does not repeat it.
     */
    @Override
    public void requestCameraPermission() {
        RequestCameraPermissionCommand command = new RequestCameraPermissionCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.requestCameraPermission();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Opening settings happens once, on one attach or call.
     */
    @Override
    public void openSettings() {
        OpenSettingsCommand command = new OpenSettingsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.openSettings();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Runs once; a recreated view does not restart the camera from this queue.
     */
    @Override
    public void startCamera() {
        StartCameraCommand command = new StartCameraCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.startCamera();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The gallery is opened once per call.
     */
    @Override
    public void openGallery() {
        OpenGalleryCommand command = new OpenGalleryCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.openGallery();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The Play services check runs once per call.
     */
    @Override
    public void checkPlayServices() {
        CheckPlayServicesCommand command = new CheckPlayServicesCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.checkPlayServices();
        }

        viewCommands.afterApply(command);
    }

    /**
     * If showProgress(true) and then showProgress(false) are called while detached, only false is
     * queued, and the attached view hides its progress once.
     */
    @Override
    public void showProgress(boolean isShow) {
        ShowProgressCommand command = new ShowProgressCommand(isShow);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.showProgress(isShow);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The close dialog is shown once; it is not shown again after the view is recreated.
     */
    @Override
    public void showCloseDialog() {
        ShowCloseDialogCommand command = new ShowCloseDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.showCloseDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Runs once per call.
     */
    @Override
    public void openFilePicker() {
        OpenFilePickerCommand command = new OpenFilePickerCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.openFilePicker();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The settings dialog is shown once and is not reshown by the view state after recreation.
     */
    @Override
    public void showSettingsDialog() {
        ShowSettingsDialogCommand command = new ShowSettingsDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.showSettingsDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Runs once.
     */
    @Override
    public void resetSettingsDialog() {
        ResetSettingsDialogCommand command = new ResetSettingsDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.resetSettingsDialog();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Delivered a single time to the views attached, or else to the next one.
     */
    @Override
    public void onSettingsDialogShown() {
        OnSettingsDialogShownCommand command = new OnSettingsDialogShownCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.onSettingsDialogShown();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Delivered once and then removed from the queue.
     */
    @Override
    public void onSettingsDismissed() {
        OnSettingsDismissedCommand command = new OnSettingsDismissedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PayByUinQrScanView view : views) {
            view.onSettingsDismissed();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The flag is captured for replay; its tag groups repeated calls.
     */
    public class ShowPermissionStateCommand extends ViewCommand<PayByUinQrScanView> {
        public final boolean isDenied;

        ShowPermissionStateCommand(boolean isDenied) {
            super("showPermissionState", AddToEndSingleStrategy.class);
            this.isDenied = isDenied;
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.showPermissionState(isDenied);
        }
    }

    /**
     * This command and the eleven other one-execution commands below carry no arguments, so the
     * view decides what each one does.
     */
    public class CheckCameraPermissionCommand extends ViewCommand<PayByUinQrScanView> {
        CheckCameraPermissionCommand() {
            super("checkCameraPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.checkCameraPermission();
        }
    }

    public class RequestCameraPermissionCommand extends ViewCommand<PayByUinQrScanView> {
        RequestCameraPermissionCommand() {
            super("requestCameraPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.requestCameraPermission();
        }
    }

    public class OpenSettingsCommand extends ViewCommand<PayByUinQrScanView> {
        OpenSettingsCommand() {
            super("openSettings", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.openSettings();
        }
    }

    public class StartCameraCommand extends ViewCommand<PayByUinQrScanView> {
        StartCameraCommand() {
            super("startCamera", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.startCamera();
        }
    }

    public class OpenGalleryCommand extends ViewCommand<PayByUinQrScanView> {
        OpenGalleryCommand() {
            super("openGallery", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.openGallery();
        }
    }

    public class CheckPlayServicesCommand extends ViewCommand<PayByUinQrScanView> {
        CheckPlayServicesCommand() {
            super("checkPlayServices", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.checkPlayServices();
        }
    }

    /**
     * The flag is captured; a later showProgress call replaces this command.
     */
    public class ShowProgressCommand extends ViewCommand<PayByUinQrScanView> {
        public final boolean isShow;

        ShowProgressCommand(boolean isShow) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.isShow = isShow;
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.showProgress(isShow);
        }
    }

    public class ShowCloseDialogCommand extends ViewCommand<PayByUinQrScanView> {
        ShowCloseDialogCommand() {
            super("showCloseDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.showCloseDialog();
        }
    }

    public class OpenFilePickerCommand extends ViewCommand<PayByUinQrScanView> {
        OpenFilePickerCommand() {
            super("openFilePicker", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.openFilePicker();
        }
    }

    public class ShowSettingsDialogCommand extends ViewCommand<PayByUinQrScanView> {
        ShowSettingsDialogCommand() {
            super("showSettingsDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.showSettingsDialog();
        }
    }

    public class ResetSettingsDialogCommand extends ViewCommand<PayByUinQrScanView> {
        ResetSettingsDialogCommand() {
            super("resetSettingsDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.resetSettingsDialog();
        }
    }

    public class OnSettingsDialogShownCommand extends ViewCommand<PayByUinQrScanView> {
        OnSettingsDialogShownCommand() {
            super("onSettingsDialogShown", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.onSettingsDialogShown();
        }
    }

    public class OnSettingsDismissedCommand extends ViewCommand<PayByUinQrScanView> {
        OnSettingsDismissedCommand() {
            super("onSettingsDismissed", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PayByUinQrScanView mvpView) {
            mvpView.onSettingsDismissed();
        }
    }
}
