/*
 * Forwards selectPage to the attached views and keeps the latest call for a view that attaches, so
 * that view opens on the page last chosen.
 */
package renbeLix;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class RenbeLixPagerViewState extends MvpViewState<RenbeLixPagerView> implements RenbeLixPagerView {

    @Override
    public void selectPage(int position) {
        SelectPageCommand command = new SelectPageCommand(position);
        viewCommands.beforeApply(command);

        // A page chosen while no view is attached is still applied on attach, because it was
        // queued above.
        if (hasNotView()) return;

        for (RenbeLixPagerView view : views) {
            view.selectPage(position);
        }

        viewCommands.afterApply(command);
    }

    public class SelectPageCommand extends ViewCommand<RenbeLixPagerView> {
        public final int position;

        SelectPageCommand(int position) {
            // AddToEndSingleStrategy keeps one SelectPageCommand: selectPage(0) then selectPage(1)
            // leaves only position 1 to replay.
            super("selectPage", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(RenbeLixPagerView mvpView) {
            mvpView.selectPage(position);
        }
    }
}
