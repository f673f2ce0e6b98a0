/*
 * Records each PhotoPagerView call as a command in moxy's queue and passes it on to the attached
 * views, so a view that attaches later gets the state replayed. Every method keeps one order:
 * build the command, let its strategy place it in the queue with beforeApply, stop if no view is
 * attached, otherwise call each view and finish with afterApply. Title, photos, page, chrome and
 * share availability keep only their latest value; the file name and the share request are
 * delivered once and then dropped.
 */
package pager;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Replays the commands of PhotoPagerView to its views, by each command's strategy. */
public class PhotoPagerViewState extends MvpViewState<PhotoPagerView> implements PhotoPagerView {

    @Override
    public void setTitle(String title) {
        SetTitleCommand command = new SetTitleCommand(title);
        // beforeApply runs before the view check, so the call is queued even with no view;
        // AddToEndSingle drops an earlier setTitle, so titles A then B leave only B to replay.
        viewCommands.beforeApply(command);

        // With no view the method returns before afterApply, and the command stays queued for the
        // next attach.
        if (hasNotView()) return;

        for (PhotoPagerView view : views) {
            view.setTitle(title);
        }

        // For AddToEndSingle afterApply changes nothing, so the title stays queued for views that
        // attach later.
        viewCommands.afterApply(command);
    }

    @Override
    public void showPhotos(List<String> urls) {
        ShowPhotosCommand command = new ShowPhotosCommand(urls);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoPagerView view : views) {
            view.showPhotos(urls);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showPage(int index) {
        // Only the latest index is kept: showPage(2) then showPage(5) replay as page 5 on a
        // recreated view.
        ShowPageCommand command = new ShowPageCommand(index);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoPagerView view : views) {
            view.showPage(index);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setChromeHidden(boolean isHidden) {
        // Chrome visibility is restored on reattach, since the last flag stays in the queue.
        SetChromeHiddenCommand command = new SetChromeHiddenCommand(isHidden);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoPagerView view : views) {
            view.setChromeHidden(isHidden);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setShareAvailable(boolean isAvailable) {
        SetShareAvailableCommand command = new SetShareAvailableCommand(isAvailable);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoPagerView view : views) {
            view.setShareAvailable(isAvailable);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFileName(String fileName) {
        // OneExecution: with no view attached, the file name waits in the queue and is shown on
        // the next attach.
        ShowFileNameCommand command = new ShowFileNameCommand(fileName);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoPagerView view : views) {
            view.showFileName(fileName);
        }

        // Here afterApply removes the command, so a view attached later does not show the file
        // name again.
        viewCommands.afterApply(command);
    }

    @Override
    public void shareFile(String path) {
        ShareFileCommand command = new ShareFileCommand(path);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (PhotoPagerView view : views) {
            view.shareFile(path);
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy matches commands by class, so each command class replaces only its
     * own earlier entry.
     */
    public class SetTitleCommand extends ViewCommand<PhotoPagerView> {
        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(PhotoPagerView mvpView) {
            mvpView.setTitle(title);
        }
    }

    public class ShowPhotosCommand extends ViewCommand<PhotoPagerView> {
        public final List<String> urls;

        ShowPhotosCommand(List<String> urls) {
            super("showPhotos", AddToEndSingleStrategy.class);
            this.urls = urls;
        }

        @Override
        public void apply(PhotoPagerView mvpView) {
            mvpView.showPhotos(urls);
        }
    }

    public class ShowPageCommand extends ViewCommand<PhotoPagerView> {
        public final int index;

        ShowPageCommand(int index) {
            super("showPage", AddToEndSingleStrategy.class);
            this.index = index;
        }

        @Override
        public void apply(PhotoPagerView mvpView) {
            mvpView.showPage(index);
        }
    }

    public class SetChromeHiddenCommand extends ViewCommand<PhotoPagerView> {
        public final boolean isHidden;

        SetChromeHiddenCommand(boolean isHidden) {
            super("setChromeHidden", AddToEndSingleStrategy.class);
            this.isHidden = isHidden;
        }

        @Override
        public void apply(PhotoPagerView mvpView) {
            mvpView.setChromeHidden(isHidden);
        }
    }

    public class SetShareAvailableCommand extends ViewCommand<PhotoPagerView> {
        public final boolean isAvailable;

        SetShareAvailableCommand(boolean isAvailable) {
            super("setShareAvailable", AddToEndSingleStrategy.class);
            this.isAvailable = isAvailable;
        }

        @Override
        public void apply(PhotoPagerView mvpView) {
            mvpView.setShareAvailable(isAvailable);
        }
    }

    public class ShowFileNameCommand extends ViewCommand<PhotoPagerView> {
        public final String fileName;

        ShowFileNameCommand(String fileName) {
            super("showFileName", OneExecutionStateStrategy.class);
            this.fileName = fileName;
        }

        @Override
        public void apply(PhotoPagerView mvpView) {
            mvpView.showFileName(fileName);
        }
    }

    public class ShareFileCommand extends ViewCommand<PhotoPagerView> {
        public final String path;

        ShareFileCommand(String path) {
            // Sharing is one-shot: a view attached later does not share the same path a second
            // time.
            super("shareFile", OneExecutionStateStrategy.class);
            this.path = path;
        }

        @Override
        public void apply(PhotoPagerView mvpView) {
            mvpView.shareFile(path);
        }
    }
}
