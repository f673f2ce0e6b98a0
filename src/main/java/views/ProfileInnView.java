/*
 * These are the calls an INN profile screen receives, and each annotation picks the call's
 * strategy. AddToEndSingle covers the state the screen shows, so only the last call per method is
 * kept for views that attach later. OneExecution covers the loader, intents, dialogs and closing,
 * which each run once.
 */
package views;

import android.os.Bundle;
import java.util.List;
import moxy.MvpView;
import ru.syredex.android.common.entities.Inn;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The INN of the profile: its number and owner's name, checked as the user edits them, and saved. */
public interface ProfileInnView extends MvpView {

    @AddToEndSingle
    void showInn(Inn inn);

    @AddToEndSingle
    void setFieldsEnabled(boolean isNumberEnabled, boolean isNameEnabled, boolean isSurnameEnabled, boolean isPatronymicEnabled);

    @AddToEndSingle
    void setSaveButtonVisible(boolean visible);

    @AddToEndSingle
    void showBanners(List<Object> banners);

    @OneExecution
    void showLoader();

    @OneExecution
    void hideLoader();

    @OneExecution
    void showIntent(Bundle payload);

    @OneExecution
    void showInnInfoDialog();

    @OneExecution
    void showDuplicateInnDialog(String inn);

    @OneExecution
    void closeScreen();
}
