package photo;

import java.io.File;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Replays the commands of PhotoView to its views, by each command's strategy. */
public class PhotoViewState extends MvpViewState<PhotoView> implements PhotoView {

    @Override
    public void showPhotoByUrl(String photoUrl) {
        ShowPhotoByUrlCommand command = new ShowPhotoByUrlCommand(photoUrl);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoView view : views) {
            view.showPhotoByUrl(photoUrl);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPhotoFile(File photoFile) {
        ShowPhotoFileCommand command = new ShowPhotoFileCommand(photoFile);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoView view : views) {
            view.showPhotoFile(photoFile);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDeleteButton() {
        ShowDeleteButtonCommand command = new ShowDeleteButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoView view : views) {
            view.showDeleteButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDownloadButton() {
        ShowDownloadButtonCommand command = new ShowDownloadButtonCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoView view : views) {
            view.showDownloadButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showDeleteConfirmation() {
        ShowDeleteConfirmationCommand command = new ShowDeleteConfirmationCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoView view : views) {
            view.showDeleteConfirmation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void onPhotoDeleted() {
        OnPhotoDeletedCommand command = new OnPhotoDeletedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoView view : views) {
            view.onPhotoDeleted();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openPdf(String path) {
        OpenPdfCommand command = new OpenPdfCommand(path);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoView view : views) {
            view.openPdf(path);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void shareLink(String url) {
        ShareLinkCommand command = new ShareLinkCommand(url);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoView view : views) {
            view.shareLink(url);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    public class ShowPhotoByUrlCommand extends ViewCommand<PhotoView> {
        public final String photoUrl;

        ShowPhotoByUrlCommand(String photoUrl) {
            super("showPhotoByUrl", AddToEndSingleStrategy.class);
            this.photoUrl = photoUrl;
        }

        @Override
        public void apply(PhotoView mvpView) {
            mvpView.showPhotoByUrl(photoUrl);
        }
    }

    public class ShowPhotoFileCommand extends ViewCommand<PhotoView> {
        public final File photoFile;

        ShowPhotoFileCommand(File photoFile) {
            super("showPhotoFile", AddToEndSingleStrategy.class);
            this.photoFile = photoFile;
        }

        @Override
        public void apply(PhotoView mvpView) {
            mvpView.showPhotoFile(photoFile);
        }
    }

    public class ShowDeleteButtonCommand extends ViewCommand<PhotoView> {

        ShowDeleteButtonCommand() {
            super("showDeleteButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PhotoView mvpView) {
            mvpView.showDeleteButton();
        }
    }

    public class ShowDownloadButtonCommand extends ViewCommand<PhotoView> {

        ShowDownloadButtonCommand() {
            super("showDownloadButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(PhotoView mvpView) {
            mvpView.showDownloadButton();
        }
    }

    public class ShowDeleteConfirmationCommand extends ViewCommand<PhotoView> {

        ShowDeleteConfirmationCommand() {
            super("showDeleteConfirmation", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoView mvpView) {
            mvpView.showDeleteConfirmation();
        }
    }

    public class OnPhotoDeletedCommand extends ViewCommand<PhotoView> {

        OnPhotoDeletedCommand() {
            super("onPhotoDeleted", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoView mvpView) {
            mvpView.onPhotoDeleted();
        }
    }

    public class OpenPdfCommand extends ViewCommand<PhotoView> {
        public final String path;

        OpenPdfCommand(String path) {
            super("openPdf", OneExecutionStateStrategy.class);
            this.path = path;
        }

        @Override
        public void apply(PhotoView mvpView) {
            mvpView.openPdf(path);
        }
    }

    public class ShareLinkCommand extends ViewCommand<PhotoView> {
        public final String url;

        ShareLinkCommand(String url) {
            super("shareLink", OneExecutionStateStrategy.class);
            this.url = url;
        }

        @Override
        public void apply(PhotoView mvpView) {
            mvpView.shareLink(url);
        }
    }

    public class CloseCommand extends ViewCommand<PhotoView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(PhotoView mvpView) {
            mvpView.close();
        }
    }
}
