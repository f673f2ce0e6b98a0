/*
 * Relays the taxes tab's calls to attached views through Moxy's command queue. Each call wraps its
 * arguments in a command and lets the queue record it by the command's strategy. It then calls
 * every attached view and reports the command as applied. With no view attached, the method
 * returns after queueing, and the queue replays the command to a view that attaches later.
 */
package rootview;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.common.managers.review.Result;

/** Keeps the taxes tab's navigation for views that attach later; the review flow is delivered once. */
public class TaxesViewState extends MvpViewState<TaxesView> implements TaxesView {

    @Override
    public void initNavigation() {
        InitNavigationCommand command = new InitNavigationCommand();
        // The command is queued before the view check, so a call made while detached still reaches
        // the next view.
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxesView view : views) {
            view.initNavigation();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showReviewSuccess(Result.ReviewSuccess result) {
        ShowReviewSuccessCommand command = new ShowReviewSuccessCommand(result);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (TaxesView view : views) {
            view.showReviewSuccess(result);
        }

        viewCommands.afterApply(command);
    }

    public class InitNavigationCommand extends ViewCommand<TaxesView> {
        InitNavigationCommand() {
            super("initNavigation", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.initNavigation();
        }
    }

    public class ShowReviewSuccessCommand extends ViewCommand<TaxesView> {
        public final Result.ReviewSuccess result;

        ShowReviewSuccessCommand(Result.ReviewSuccess result) {
            // The one-execution strategy drops the command from the queue once applied, so a
            // reattached view doesn't see the review result again.
            super("showReviewSuccess", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(TaxesView mvpView) {
            mvpView.showReviewSuccess(result);
        }
    }
}
