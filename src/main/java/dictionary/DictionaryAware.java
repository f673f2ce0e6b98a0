package dictionary;

import java.util.Map;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

/** A screen whose texts the server configures: it shows them from the screen's dictionary, by key. */
public interface DictionaryAware extends MvpView {

    @AddToEndSingle
    void applyDictionary(Map<String, DictionaryEntry> dictionary);
}
