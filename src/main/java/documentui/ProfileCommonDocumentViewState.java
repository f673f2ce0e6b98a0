/*
 * showFragment queues a ShowFragmentCommand, passes the fragment to each attached view, and then
 * marks the command as applied. With no view attached, the command waits in the queue.
 */
package documentui;

import androidx.fragment.app.Fragment;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/** Replays the commands of ProfileCommonDocumentView to its views, by each command's strategy. */
public class ProfileCommonDocumentViewState extends MvpViewState<ProfileCommonDocumentView> implements ProfileCommonDocumentView {

    @Override
    public void showFragment(Fragment fragment) {
        ShowFragmentCommand command = new ShowFragmentCommand(fragment);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ProfileCommonDocumentView view : views) {
            view.showFragment(fragment);
        }

        viewCommands.afterApply(command);
    }

    public class ShowFragmentCommand extends ViewCommand<ProfileCommonDocumentView> {
        public final Fragment fragment;

        ShowFragmentCommand(Fragment fragment) {
            // AddToEndSingleStrategy keeps only the latest showFragment. A view that attaches
            // again is handed that same Fragment object, and ProfileCommonDocumentFragment skips
            // it if its container already holds a fragment.
            super("showFragment", AddToEndSingleStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(ProfileCommonDocumentView mvpView) {
            mvpView.showFragment(fragment);
        }
    }
}
