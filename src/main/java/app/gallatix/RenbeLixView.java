package app.gallatix;

import androidx.annotation.Nullable;

import moxy.MvpView;
import ru.syredex.android.uin.entity.UinInfoNumberData;
import uininfo.RenbeLixInfoData;

/** The payment index (UIN) screen: the index field, its header, the scan button and the pay bar. */
public interface RenbeLixView extends MvpView {

    /** Loading inline, or over the whole screen (the tax service's long search). */
    void setLoadingState(boolean loading, boolean fullscreen);

    void setQrScanVisible(boolean visible);

    void setBottomBarEnabled(boolean enabled);

    void setOfferVisible(boolean visible);

    /** The header as it was before a search, and no error. */
    void showEmptyState();

    void openUinDetails(String uin, @Nullable UinInfoNumberData data);

    void showHeader(String title, int subtitleRes);

    void showHeaderResources(int titleRes, int subtitleRes);

    void showUinError();

    void showUin(String uin);

    void hideKeyboard();

    void openPrepayScreen(RenbeLixInfoData infoData, String openFrom);

    /** Back: true when the screen took it. */
    default boolean handleBack() {
        return false;
    }
}
