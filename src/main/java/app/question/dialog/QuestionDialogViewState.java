/*
 * Buffers presenter calls for a question dialog so that any attached view receives them and a view
 * attaching later is brought up to date. Each call becomes a tagged command that is queued, sent
 * to every attached view, then settled by its strategy. The text, title, button-state and items
 * calls keep only their newest command per tag in the queue, so replaying them rebuilds the
 * current dialog contents. Closing and showing success run once on a view and are then removed
 * from the queue.
 */
package app.question.dialog;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class QuestionDialogViewState extends MvpViewState<QuestionDialogView> implements QuestionDialogView {

    @Override
    public void setButtonText(String text) {
        SetButtonTextCommand command = new SetButtonTextCommand(text);
        // Queued before the view check: under add-to-end-single any older setButtonText command is
        // dropped here, whether or not a view is attached.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (QuestionDialogView view : views)
            view.setButtonText(text);

        viewCommands.afterApply(command);
    }

    @Override
    public void setQuestion(String question) {
        SetQuestionCommand command = new SetQuestionCommand(question);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (QuestionDialogView view : views)
            view.setQuestion(question);

        viewCommands.afterApply(command);
    }

    @Override
    public void setTitle(String title) {
        SetTitleCommand command = new SetTitleCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (QuestionDialogView view : views)
            view.setTitle(title);

        viewCommands.afterApply(command);
    }

    @Override
    public void closeDialog() {
        CloseDialogCommand command = new CloseDialogCommand();
        // closeDialog uses one-execution: with no view attached it waits in the queue, and after
        // it runs on a view afterApply removes it, so a later attach does not close the dialog
        // again.
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (QuestionDialogView view : views)
            view.closeDialog();

        viewCommands.afterApply(command);
    }

    @Override
    public void showSuccess() {
        // showSuccess behaves the same way, so a success shown once is not shown again when a view
        // attaches later.
        ShowSuccessCommand command = new ShowSuccessCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (QuestionDialogView view : views)
            view.showSuccess();

        viewCommands.afterApply(command);
    }

    @Override
    public void setEnableButton(boolean enable) {
        SetEnableButtonCommand command = new SetEnableButtonCommand(enable);
        // Example: with no view, setEnableButton(false) then setEnableButton(true) leaves only the
        // true command queued, because the second call removes the first with the same tag, so a
        // view attaching later gets a single call, setEnableButton(true).
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (QuestionDialogView view : views)
            view.setEnableButton(enable);

        // Under add-to-end-single afterApply leaves the command queued; that stored value is what
        // a later attached view is given.
        viewCommands.afterApply(command);
    }

    @Override
    public void setItems(List items) {
        SetItemsCommand command = new SetItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView())
            return;

        for (QuestionDialogView view : views)
            view.setItems(items);

        viewCommands.afterApply(command);
    }

    public class SetButtonTextCommand extends ViewCommand<QuestionDialogView> {
        public final String text;

        SetButtonTextCommand(String text) {
            super("setButtonText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(QuestionDialogView mvpView) {
            mvpView.setButtonText(text);
        }
    }

    public class SetQuestionCommand extends ViewCommand<QuestionDialogView> {
        public final String question;

        SetQuestionCommand(String question) {
            super("setQuestion", AddToEndSingleStrategy.class);
            this.question = question;
        }

        @Override
        public void apply(QuestionDialogView mvpView) {
            mvpView.setQuestion(question);
        }
    }

    public class SetTitleCommand extends ViewCommand<QuestionDialogView> {
        public final String title;

        SetTitleCommand(String title) {
            // The tag is only matched within this view state's own queue, so it does not clash
            // with the setTitle command in CarViewState.
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(QuestionDialogView mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class CloseDialogCommand extends ViewCommand<QuestionDialogView> {
        CloseDialogCommand() {
            super("closeDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(QuestionDialogView mvpView) {
            mvpView.closeDialog();
        }
    }

    public class ShowSuccessCommand extends ViewCommand<QuestionDialogView> {
        ShowSuccessCommand() {
            super("showSuccess", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(QuestionDialogView mvpView) {
            mvpView.showSuccess();
        }
    }

    public class SetEnableButtonCommand extends ViewCommand<QuestionDialogView> {
        public final boolean enable;

        SetEnableButtonCommand(boolean enable) {
            // The boolean is captured at call time, so later calls create new commands rather than
            // changing this one.
            super("setEnableButton", AddToEndSingleStrategy.class);
            this.enable = enable;
        }

        @Override
        public void apply(QuestionDialogView mvpView) {
            mvpView.setEnableButton(enable);
        }
    }

    public class SetItemsCommand extends ViewCommand<QuestionDialogView> {
        public final List items;

        SetItemsCommand(List items) {
            super("setItems", AddToEndSingleStrategy.class);
            // Stores the caller's list reference, so the view receives whatever that list holds
            // when the command is applied or replayed.
            this.items = items;
        }

        @Override
        public void apply(QuestionDialogView mvpView) {
            mvpView.setItems(items);
        }
    }
}
