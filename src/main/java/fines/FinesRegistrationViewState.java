/*
 * Queues each call of the registration view as a command, runs it on every attached view and
 * replays the queue to views that attach later. The tabs, the selection, the tab mode and the
 * flavour text keep only their latest call; finish runs once.
 */
package fines;

import java.util.List;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.syredex.android.registration.RegistrationTabs;

/** The commands of FinesRegistrationView, kept and replayed to views that attach later. */
public class FinesRegistrationViewState extends MvpViewState<FinesRegistrationView> implements FinesRegistrationView {

    @Override
    public void setTabs(List<RegistrationTabs.Tab> tabs) {
        // The command holds the list as given, not a copy, so a replay shows the list as it is at
        // that time.
        SetTabsCommand command = new SetTabsCommand(tabs);
        viewCommands.beforeApply(command);

        // Returning here leaves the command queued, so a view that attaches later gets it from the
        // queue.
        if (hasNotView()) return;

        for (FinesRegistrationView view : views) {
            view.setTabs(tabs);
        }

        // Hands the command back to its strategy once every attached view has run it.
        viewCommands.afterApply(command);
    }

    @Override
    public void selectTab(int position) {
        // AddToEndSingleStrategy keeps one selectTab: after selectTab(1) then selectTab(2), the
        // queue holds only position 2, placed at the end after the other commands.
        SelectTabCommand command = new SelectTabCommand(position);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesRegistrationView view : views) {
            view.selectTab(position);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setTabMode(int mode) {
        SetTabModeCommand command = new SetTabModeCommand(mode);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesRegistrationView view : views) {
            view.setTabMode(mode);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showFlavorInfo(String flavorInfo) {
        ShowFlavorInfoCommand command = new ShowFlavorInfoCommand(flavorInfo);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesRegistrationView view : views) {
            view.showFlavorInfo(flavorInfo);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void finish() {
        FinishCommand command = new FinishCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (FinesRegistrationView view : views) {
            view.finish();
        }

        viewCommands.afterApply(command);
    }

    public class SetTabsCommand extends ViewCommand<FinesRegistrationView> {
        public final List<RegistrationTabs.Tab> tabs;

        SetTabsCommand(List<RegistrationTabs.Tab> tabs) {
            super("setTabs", AddToEndSingleStrategy.class);
            this.tabs = tabs;
        }

        @Override
        public void apply(FinesRegistrationView view) {
            view.setTabs(tabs);
        }
    }

    public class SelectTabCommand extends ViewCommand<FinesRegistrationView> {
        public final int position;

        SelectTabCommand(int position) {
            super("selectTab", AddToEndSingleStrategy.class);
            this.position = position;
        }

        @Override
        public void apply(FinesRegistrationView view) {
            view.selectTab(position);
        }
    }

    /**
     * The mode goes to the view as it is; the fragment sets it as the tab bar's mode.
     */
    public class SetTabModeCommand extends ViewCommand<FinesRegistrationView> {
        public final int mode;

        SetTabModeCommand(int mode) {
            super("setTabMode", AddToEndSingleStrategy.class);
            this.mode = mode;
        }

        @Override
        public void apply(FinesRegistrationView view) {
            view.setTabMode(mode);
        }
    }

    public class ShowFlavorInfoCommand extends ViewCommand<FinesRegistrationView> {
        public final String flavorInfo;

        ShowFlavorInfoCommand(String flavorInfo) {
            super("showFlavorInfo", AddToEndSingleStrategy.class);
            this.flavorInfo = flavorInfo;
        }

        @Override
        public void apply(FinesRegistrationView view) {
            view.showFlavorInfo(flavorInfo);
        }
    }

    public class FinishCommand extends ViewCommand<FinesRegistrationView> {

        /**
         * One execution: finish waits in the queue while no view is attached, runs on the first
         * view that attaches and is then dropped, so a later view isn't finished again.
         */
        FinishCommand() {
            super("finish", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(FinesRegistrationView view) {
            view.finish();
        }
    }
}
