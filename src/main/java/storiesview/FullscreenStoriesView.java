package storiesview;

import androidx.annotation.Nullable;

import java.util.List;

import moxy.MvpView;
import ru.syredex.android.common.entities.FullscreenStory;

/** The fullscreen stories screen: the stories in a pager, with a progress segment for each. */
public interface FullscreenStoriesView extends MvpView {

    void showLoading();

    void showStories(List<FullscreenStory> stories);

    void setStoriesCount(int count);

    /** How long each story shows, in milliseconds; null for the default. */
    void setStoryDurations(List<Long> durations);

    void setHeaderColors(@Nullable Integer titleColor, @Nullable Integer subtitleColor);

    void setStartPage(int startPage, @Nullable Integer progressColor);

    void startStories();

    void resumeStories();

    void showStory(int position);

    void releaseStories();
}
