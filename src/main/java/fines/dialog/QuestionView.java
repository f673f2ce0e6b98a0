/*
 * Declares the commands a question dialog presenter sends to its view; each annotation picks how
 * Moxy queues that command for views that attach later.
 */
package fines.dialog;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

public interface QuestionView extends MvpView {

    @AddToEndSingle
    void setEnableSendButton(boolean isEnable);

    @AddToEndSingle
    void setButtonText();

    @AddToEndSingle
    void setQuestion(String data);

    @AddToEndSingle
    void initAdapter();

    @AddToEndSingle
    void showProgress();

    /**
     * Runs once and is then dropped, so a recreated view does not close again.
     */
    @OneExecution
    void closeDialog();

    @AddToEndSingle
    void setListeners();

    @OneExecution
    void showSuccess();

    @AddToEndSingle
    void setItems(List questionEntities);
}
