package pager;

import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The pager of photos (of a fine or a policy): title, pages, sharing and saving of the current file. */
public interface PhotoPagerView extends MvpView {

    @AddToEndSingle
    void setTitle(String title);

    @AddToEndSingle
    void showPhotos(List<String> urls);

    @AddToEndSingle
    void showPage(int index);

    @AddToEndSingle
    void setChromeHidden(boolean isHidden);

    @AddToEndSingle
    void setShareAvailable(boolean isAvailable);

    @OneExecution
    void showFileName(String fileName);

    @OneExecution
    void shareFile(String path);
}
