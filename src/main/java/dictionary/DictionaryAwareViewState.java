/*
 * Moxy view state for DictionaryAware. applyDictionary wraps the map in an ApplyDictionaryCommand,
 * queues it, passes the map to each attached view, and then reports the command as applied.
 */
package dictionary;

import java.util.Map;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Keeps the latest dictionary so that a screen attaching later, or again, still shows its texts.
 */
public class DictionaryAwareViewState extends MvpViewState<DictionaryAware> implements DictionaryAware {

    @Override
    public void applyDictionary(Map<String, DictionaryEntry> dictionary) {
        ApplyDictionaryCommand command = new ApplyDictionaryCommand(dictionary);
        // Under AddToEndSingleStrategy, queuing a newer applyDictionary command drops the earlier
        // one. Only the latest map is kept for replay.
        viewCommands.beforeApply(command);

        // With no view attached, the command stays queued and is applied when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (DictionaryAware view : views) {
            view.applyDictionary(dictionary);
        }

        viewCommands.afterApply(command);
    }

    public class ApplyDictionaryCommand extends ViewCommand<DictionaryAware> {
        public final Map<String, DictionaryEntry> dictionary;

        ApplyDictionaryCommand(Map<String, DictionaryEntry> dictionary) {
            super("applyDictionary", AddToEndSingleStrategy.class);
            this.dictionary = dictionary;
        }

        @Override
        public void apply(DictionaryAware mvpView) {
            mvpView.applyDictionary(dictionary);
        }
    }
}
