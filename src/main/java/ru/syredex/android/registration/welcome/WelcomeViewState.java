/*
 * View state for WelcomeView. Each view method wraps its arguments in a command, passes the
 * command to the queue, and then forwards the call to every attached view. Every command uses
 * AddToEndSingleStrategy, so the queue keeps only the newest command of each kind. When a view
 * attaches later, the queued commands are replayed, so it receives the latest text, colour,
 * adapter list, first-page selection and scroll position. Calls made while no view is attached are
 * only queued.
 */
package ru.syredex.android.registration.welcome;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class WelcomeViewState extends MvpViewState<ru.syredex.android.registration.welcome.WelcomeView> implements WelcomeView {

    @Override
    public void updateText(int currentTotal, int startFrom, int endWith, boolean isPlural) {
        UpdateTextCommand command = new UpdateTextCommand(currentTotal, startFrom, endWith, isPlural);
        // beforeApply runs before the no-view check, so the command is queued even when nothing is
        // attached; under AddToEndSingleStrategy it displaces any earlier updateText command.
        viewCommands.beforeApply(command);

        // With no attached view the call ends here, and the command that beforeApply queued waits
        // to be replayed on attach.
        if (hasNotView()) return;

        // These parameter names differ from WelcomeView's (total, first, width, plurals), but the
        // order matches, so the values pass through positionally.
        for (ru.syredex.android.registration.welcome.WelcomeView view : views) {
            view.updateText(currentTotal, startFrom, endWith, isPlural);
        }

        // afterApply hands the command back to the queue's strategy only after every attached view
        // has run it.
        viewCommands.afterApply(command);
    }

    @Override
    public void initAdapter(List items) {
        InitAdapterCommand command = new InitAdapterCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ru.syredex.android.registration.welcome.WelcomeView view : views) {
            view.initAdapter(items);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void selectFirstPage() {
        SelectFirstPageCommand command = new SelectFirstPageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ru.syredex.android.registration.welcome.WelcomeView view : views) {
            view.selectFirstPage();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void updateBackgroundColor(int color) {
        UpdateBackgroundColorCommand command = new UpdateBackgroundColorCommand(color);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ru.syredex.android.registration.welcome.WelcomeView view : views) {
            view.updateBackgroundColor(color);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        SmoothScrollToPositionCommand command = new SmoothScrollToPositionCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (ru.syredex.android.registration.welcome.WelcomeView view : views) {
            view.smoothScrollToPosition(position);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Snapshot of a single updateText call, whose final fields are what gets replayed to a view
     * that attaches later. Like the other commands here, it is a non-static inner class, so it
     * holds a reference to this view state.
     */
    public class UpdateTextCommand extends ViewCommand {
        public final int currentTotal;
        public final int startFrom;
        public final int endWith;
        public final boolean isPlural;

        /**
         * dispatch makes the same call as apply but takes a WelcomeView directly. apply is the
         * ViewCommand override, and it casts the MvpView it receives.
         */
        public void dispatch(ru.syredex.android.registration.welcome.WelcomeView view) {
            view.updateText(currentTotal, startFrom, endWith, isPlural);
        }

        UpdateTextCommand(int currentTotal, int startFrom, int endWith, boolean isPlural) {
            // The tag string and AddToEndSingleStrategy are fixed for each kind of command, so
            // every updateText command is handled the same way by the queue.
            super("updateText", AddToEndSingleStrategy.class);
            this.currentTotal = currentTotal;
            this.startFrom = startFrom;
            this.endWith = endWith;
            this.isPlural = isPlural;
        }

        @Override
        public void apply(MvpView view) {
            ((ru.syredex.android.registration.welcome.WelcomeView) view).updateText(currentTotal, startFrom, endWith, isPlural);
        }
    }

    public class InitAdapterCommand extends ViewCommand {
        /**
         * The constructor stores the caller's list reference without copying it, so a replay shows
         * whatever the list contains at replay time.
         */
        public final List items;

        public void dispatch(ru.syredex.android.registration.welcome.WelcomeView view) {
            view.initAdapter(items);
        }

        InitAdapterCommand(List items) {
            super("initAdapter", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(MvpView view) {
            ((ru.syredex.android.registration.welcome.WelcomeView) view).initAdapter(items);
        }
    }

    /**
     * Has no fields, so a replay simply selects the first page again.
     */
    public class SelectFirstPageCommand extends ViewCommand {
        public void dispatch(ru.syredex.android.registration.welcome.WelcomeView view) {
            view.selectFirstPage();
        }

        SelectFirstPageCommand() {
            super("selectFirstPage", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(MvpView view) {
            ((ru.syredex.android.registration.welcome.WelcomeView) view).selectFirstPage();
        }
    }

    public class UpdateBackgroundColorCommand extends ViewCommand {
        public final int color;

        public void dispatch(ru.syredex.android.registration.welcome.WelcomeView view) {
            view.updateBackgroundColor(color);
        }

        UpdateBackgroundColorCommand(int color) {
            super("updateBackgroundColor", AddToEndSingleStrategy.class);
            this.color = color;
        }

        @Override
        public void apply(MvpView view) {
            ((ru.syredex.android.registration.welcome.WelcomeView) view).updateBackgroundColor(color);
        }
    }

    public class SmoothScrollToPositionCommand extends ViewCommand {
        /**
         * Only the latest requested position survives in the queue, so a reattached view scrolls
         * just once, to that position.
         */
        public final int position;

        public void dispatch(ru.syredex.android.registration.welcome.WelcomeView view) {
            view.smoothScrollToPosition(position);
        }

        SmoothScrollToPositionCommand(int position) {
            super("smoothScrollToPosition", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(MvpView view) {
            ((ru.syredex.android.registration.welcome.WelcomeView) view).smoothScrollToPosition(position);
        }
    }
}
