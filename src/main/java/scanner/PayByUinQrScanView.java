package scanner;

import moxy.MvpView;

/** The QR scan screen: the camera's picture with the scan area, the permission hint and the file buttons. */
public interface PayByUinQrScanView extends MvpView {

    /** The permission hint instead of the scan area, or the scan area. */
    void showPermissionState(boolean isDenied);

    void checkCameraPermission();

    void requestCameraPermission();

    void openSettings();

    void startCamera();

    void openGallery();

    void checkPlayServices();

    void showProgress(boolean isShow);

    void showCloseDialog();

    void openFilePicker();

    void showSettingsDialog();

    void resetSettingsDialog();

    /** Lets the next code that the camera reads through to the presenter. */
    void onSettingsDialogShown();

    void onSettingsDismissed();
}
