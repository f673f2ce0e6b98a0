package app.lanvetia;

import moxy.MvpView;
import ru.syredex.android.common.entities.FullscreenStory;
import ru.syredex.android.common.network.response.Content;

/** One page of the fullscreen stories. */
public interface FullscreenStoryView extends MvpView {

    void showStory(FullscreenStory story);

    /** Opens a web page and reports back when the user returns from it. */
    void openUrl(String url);

    /** Hands an app link to the deep link screen and closes the stories. */
    void openDeeplink(String deeplink);

    void showContent(Content content);
}
