/*
 * A request to open a downloaded file goes through the command queue like any other view call. The
 * command is queued first, applied to each attached view, and then handed back to the queue, which
 * removes it under OneExecutionStateStrategy.
 */
package download;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class DownloadViewState extends MvpViewState<DownloadView> implements DownloadView {

    @Override
    public void openDownloadedFile(String path, String mimeType) {
        OpenDownloadedFileCommand command = new OpenDownloadedFileCommand(path, mimeType);
        viewCommands.beforeApply(command);

        // With no view attached, the command stays queued, so the file opens once when a view next
        // attaches.
        if (hasNotView()) return;

        for (DownloadView view : views) {
            view.openDownloadedFile(path, mimeType);
        }

        viewCommands.afterApply(command);
    }

    public class OpenDownloadedFileCommand extends ViewCommand<DownloadView> {
        public final String path;
        public final String mimeType;

        OpenDownloadedFileCommand(String path, String mimeType) {
            super("openDownloadedFile", OneExecutionStateStrategy.class);
            this.path = path;
            this.mimeType = mimeType;
        }

        @Override
        public void apply(DownloadView mvpView) {
            mvpView.openDownloadedFile(path, mimeType);
        }
    }
}
