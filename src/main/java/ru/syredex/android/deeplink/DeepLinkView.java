package ru.syredex.android.deeplink;

import android.content.Intent;
import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * The deep link entry: it shows nothing; its presenter opens the link's screen and closes it
 * through the router.
 */
public interface DeepLinkView extends MvpView {

    /** Starts the screens that the link decodes to, the last on top, and closes the entry. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void startScreens(List<Intent> intents);
}
