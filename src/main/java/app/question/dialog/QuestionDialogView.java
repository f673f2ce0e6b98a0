/*
 * Calls a presenter makes on a question dialog: texts, button state, list items, success and
 * closing.
 */
package app.question.dialog;

import java.util.List;

import moxy.MvpView;

public interface QuestionDialogView extends MvpView {

    void setButtonText(String text);

    void setQuestion(String question);

    void setTitle(String title);

    void closeDialog();

    void showSuccess();

    void setEnableButton(boolean enable);

    void setItems(List items);
}
