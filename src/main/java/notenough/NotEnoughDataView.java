package notenough;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The dialog in which the user tells what data of a fine or tax is missing. */
public interface NotEnoughDataView extends MvpView {

    @AddToEndSingle
    void showTexts(int titleResId, int descriptionResId);

    @AddToEndSingle
    void setSendButtonEnabled(boolean enabled);

    @OneExecution
    void showKeyboard();

    @OneExecution
    void hideKeyboard();

    @OneExecution
    void showLoading();

    @OneExecution
    void showError(String message);

    @OneExecution
    void showSuccess();

    @OneExecution
    void close();
}
