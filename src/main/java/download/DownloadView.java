package download;

import moxy.MvpView;

/** A web view screen that downloads the files its pages offer and opens them. */
public interface DownloadView extends MvpView {

    void openDownloadedFile(String path, String mimeType);
}
