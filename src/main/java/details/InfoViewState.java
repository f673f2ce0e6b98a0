/*
 * Sits between the info presenter and its views as a Moxy view state. Each InfoView call becomes a
 * command that is queued first and then run on every attached view. A view that attaches later has
 * the queued commands replayed. The title and fragment calls keep only their latest command, while
 * navigateBack runs once.
 */
package details;

import androidx.fragment.app.Fragment;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class InfoViewState extends MvpViewState<InfoView> implements InfoView {

    @Override
    public void showFragment(Fragment fragment) {
        ShowFragmentCommand command = new ShowFragmentCommand(fragment);
        // The command is queued under its strategy before any view sees it. Returning when no view
        // is attached leaves it queued, so the call is deferred until a view attaches rather than
        // lost.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (InfoView view : views) {
            view.showFragment(fragment);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setToolbarTitle(int titleRes) {
        SetToolbarTitleCommand command = new SetToolbarTitleCommand(titleRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (InfoView view : views) {
            view.setToolbarTitle(titleRes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void navigateBack() {
        NavigateBackCommand command = new NavigateBackCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (InfoView view : views) {
            view.navigateBack();
        }

        viewCommands.afterApply(command);
    }

    public class ShowFragmentCommand extends ViewCommand<InfoView> {
        public final Fragment fragment;

        ShowFragmentCommand(Fragment fragment) {
            // AddToEndSingleStrategy drops any earlier command of this type before queuing this
            // one. A re-attaching view therefore sees only the last fragment shown.
            super("showFragment", AddToEndSingleStrategy.class);
            this.fragment = fragment;
        }

        @Override
        public void apply(InfoView mvpView) {
            mvpView.showFragment(fragment);
        }
    }

    public class SetToolbarTitleCommand extends ViewCommand<InfoView> {
        public final int titleRes;

        SetToolbarTitleCommand(int titleRes) {
            super("setToolbarTitle", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
        }

        @Override
        public void apply(InfoView mvpView) {
            mvpView.setToolbarTitle(titleRes);
        }
    }

    public class NavigateBackCommand extends ViewCommand<InfoView> {

        NavigateBackCommand() {
            // OneExecutionStateStrategy removes the command once it has been applied, so going
            // back is never replayed to a view that attaches afterwards.
            super("navigateBack", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(InfoView mvpView) {
            mvpView.navigateBack();
        }
    }
}
