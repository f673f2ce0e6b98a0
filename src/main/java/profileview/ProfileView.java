/*
 * Declares the profile screen's view commands, adding to the loading, content and error calls of
 * BaseView; annotations choose which calls persist for reattached views and which fire once.
 */
package profileview;

import androidx.annotation.StringRes;

import java.util.List;

import app.loading.BaseView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;
import ru.syredex.android.profile.entities.Pts;

public interface ProfileView extends BaseView {

    @AddToEndSingle
    void setVisibleAcceptButton(boolean isVisible);

    @OneExecution
    void exit();

    @OneExecution
    void fillData(Pts pts);

    @AddToEndSingle
    void showBanners(List globalBanners);

    @OneExecution
    void showToast(@StringRes int messageResId);

    @AddToEndSingle
    void setButtonText(@StringRes int titleResId);

    /**
     * All five flags are sent together and replace the previous set, so clearing one error means
     * passing false for it.
     */
    @AddToEndSingle
    void setError(boolean emptySeriesError, boolean invalidSeriesError,
                         boolean emptyNumberError, boolean invalidNumberError, boolean invalidSeriesNumberError);

    @AddToEndSingle
    void setToolbarTitle(@StringRes int titleResId);
}
