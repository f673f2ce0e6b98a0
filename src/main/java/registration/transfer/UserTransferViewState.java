/*
 * Passes the transfer screen's calls from its presenter to its views and queues them for views
 * that attach later, including applyDictionary from DictionaryAware. The offer text and the
 * dictionary are kept as their latest values and replayed on every attach. Opening the document,
 * the transfer dialog and resetting the code are kept only until they have run once.
 */
package registration.transfer;

import dictionary.DictionaryEntry;
import java.util.Map;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of UserTransferView, kept and replayed to views that attach later. */
public class UserTransferViewState extends MvpViewState<UserTransferView> implements UserTransferView {

    @Override
    public void showOfferText(String plainText, String clickableText) {
        // Both strings live in one command, so a newer call replaces the pair together rather than
        // one part.
        ShowOfferTextCommand command = new ShowOfferTextCommand(plainText, clickableText);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UserTransferView view : views) {
            view.showOfferText(plainText, clickableText);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openDocument(String title) {
        // This is one-shot: the document opens once, for the next view if none is attached now,
        // and not again on a later attach.
        OpenDocumentCommand command = new OpenDocumentCommand(title);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UserTransferView view : views) {
            view.openDocument(title);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showTransferDialog() {
        ShowTransferDialogCommand command = new ShowTransferDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UserTransferView view : views) {
            view.showTransferDialog();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void resetCode() {
        // resetCode is also one-shot. A code cleared while no view is attached is cleared on the
        // next attach and not cleared again on later attaches.
        ResetCodeCommand command = new ResetCodeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UserTransferView view : views) {
            view.resetCode();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The fields are public final, set once in the constructor and read back in apply when the
     * queue replays.
     */
    public class ShowOfferTextCommand extends ViewCommand<UserTransferView> {
        public final String plainText;
        public final String clickableText;

        ShowOfferTextCommand(String plainText, String clickableText) {
            super("showOfferText", AddToEndSingleStrategy.class);
            this.plainText = plainText;
            this.clickableText = clickableText;
        }

        @Override
        public void apply(UserTransferView view) {
            view.showOfferText(plainText, clickableText);
        }
    }

    public class OpenDocumentCommand extends ViewCommand<UserTransferView> {
        public final String title;

        OpenDocumentCommand(String title) {
            super("openDocument", OneExecutionStateStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(UserTransferView view) {
            view.openDocument(title);
        }
    }

    /**
     * This command takes no arguments, so it carries nothing but its name and strategy.
     */
    public class ShowTransferDialogCommand extends ViewCommand<UserTransferView> {

        ShowTransferDialogCommand() {
            super("showTransferDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UserTransferView view) {
            view.showTransferDialog();
        }
    }

    public class ResetCodeCommand extends ViewCommand<UserTransferView> {

        ResetCodeCommand() {
            super("resetCode", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UserTransferView view) {
            view.resetCode();
        }
    }

    /**
     * This is queued like the other calls. Its strategy is AddToEndSingleStrategy, so a view that
     * attaches gets only the most recent dictionary map.
     */
    @Override
    public void applyDictionary(Map<String, DictionaryEntry> dictionary) {
        ApplyDictionaryCommand command = new ApplyDictionaryCommand(dictionary);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (UserTransferView view : views) {
            view.applyDictionary(dictionary);
        }

        viewCommands.afterApply(command);
    }

    public class ApplyDictionaryCommand extends ViewCommand<UserTransferView> {
        /**
         * The field holds the same map object the presenter passed, and replay hands that object
         * to the view.
         */
        public final Map<String, DictionaryEntry> dictionary;

        ApplyDictionaryCommand(Map<String, DictionaryEntry> dictionary) {
            super("applyDictionary", AddToEndSingleStrategy.class);
            this.dictionary = dictionary;
        }

        @Override
        public void apply(UserTransferView view) {
            view.applyDictionary(dictionary);
        }
    }
}
