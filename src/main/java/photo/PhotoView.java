package photo;

import java.io.File;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** One photo of an OSAGO policy, full screen: shown from its file or URL, shared, saved or deleted. */
public interface PhotoView extends MvpView {

    @AddToEndSingle
    void showPhotoByUrl(String photoUrl);

    @AddToEndSingle
    void showPhotoFile(File photoFile);

    @AddToEndSingle
    void showDeleteButton();

    @AddToEndSingle
    void showDownloadButton();

    @OneExecution
    void showDeleteConfirmation();

    @OneExecution
    void onPhotoDeleted();

    @OneExecution
    void openPdf(String path);

    @OneExecution
    void shareLink(String url);

    @OneExecution
    void close();
}
