/*
 * Implements AddOrganizationView as a Moxy view state: the presenter calls these methods, and each
 * one records a command and passes the call to every attached view. Each method runs the same
 * steps in order: beforeApply, an early return when no view is attached, the calls on the views,
 * then afterApply. Commands queued while no view is attached are replayed when a view attaches.
 * setItems, setSearchButtonEnabled and setProgressVisible keep only their latest command, while
 * the other five are removed from the queue once a view has run them.
 */
package organizations;

import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of AddOrganizationView, kept and replayed to views that attach later. */
public class AddOrganizationViewState extends MvpViewState<AddOrganizationView> implements AddOrganizationView {

    /**
     * initViews is one-execution: once a view has run it, afterApply removes it, so a view that
     * attaches later does not get it. If it is called while no view is attached, it waits in the
     * queue for the first view.
     */
    @Override
    public void initViews() {
        InitViewsCommand command = new InitViewsCommand();
        // The command is queued before the view check, so a call made while no view is attached is
        // not lost.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddOrganizationView view : views) {
            view.initViews();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the newest list is kept: after setItems(a) and then setItems(b), a view that attaches
     * later receives only b.
     */
    @Override
    public void setItems(List<Object> items) {
        SetItemsCommand command = new SetItemsCommand(items);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddOrganizationView view : views) {
            view.setItems(items);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A view that attaches later gets only the last enabled value and not the earlier ones.
     */
    @Override
    public void setSearchButtonEnabled(boolean isEnabled) {
        SetSearchButtonEnabledCommand command = new SetSearchButtonEnabledCommand(isEnabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddOrganizationView view : views) {
            view.setSearchButtonEnabled(isEnabled);
        }

        viewCommands.afterApply(command);
    }

    /**
     * After setProgressVisible(true) and then setProgressVisible(false), a view that attaches
     * later receives only false and hides the progress bar.
     */
    @Override
    public void setProgressVisible(boolean isVisible) {
        SetProgressVisibleCommand command = new SetProgressVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddOrganizationView view : views) {
            view.setProgressVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The keyboard is hidden only by the view that receives this call; later attaches do not
     * repeat it.
     */
    @Override
    public void onSearchStarted() {
        OnSearchStartedCommand command = new OnSearchStartedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddOrganizationView view : views) {
            view.onSearchStarted();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A call made while no view is attached runs on the next view to attach, and that view's
     * handler starts the search again at that point.
     */
    @Override
    public void handleErrorItemClick() {
        HandleErrorItemClickCommand command = new HandleErrorItemClickCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddOrganizationView view : views) {
            view.handleErrorItemClick();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showOrganizationAdded() {
        ShowOrganizationAddedCommand command = new ShowOrganizationAddedCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddOrganizationView view : views) {
            view.showOrganizationAdded();
        }

        viewCommands.afterApply(command);
    }

    /**
     * A close made while no view is attached stays queued, so the next view to attach still
     * closes.
     */
    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (AddOrganizationView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    public class InitViewsCommand extends ViewCommand<AddOrganizationView> {

        InitViewsCommand() {
            super("initViews", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOrganizationView view) {
            view.initViews();
        }
    }

    /**
     * This holds the list reference the presenter passed and applies that same list on each
     * replay.
     */
    public class SetItemsCommand extends ViewCommand<AddOrganizationView> {
        public final List<Object> items;

        SetItemsCommand(List<Object> items) {
            super("setItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(AddOrganizationView view) {
            view.setItems(items);
        }
    }

    public class SetSearchButtonEnabledCommand extends ViewCommand<AddOrganizationView> {
        public final boolean isEnabled;

        SetSearchButtonEnabledCommand(boolean isEnabled) {
            super("setSearchButtonEnabled", AddToEndSingleStrategy.class);
            this.isEnabled = isEnabled;
        }

        @Override
        public void apply(AddOrganizationView view) {
            view.setSearchButtonEnabled(isEnabled);
        }
    }

    public class SetProgressVisibleCommand extends ViewCommand<AddOrganizationView> {
        public final boolean isVisible;

        SetProgressVisibleCommand(boolean isVisible) {
            super("setProgressVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(AddOrganizationView view) {
            view.setProgressVisible(isVisible);
        }
    }

    public class OnSearchStartedCommand extends ViewCommand<AddOrganizationView> {

        OnSearchStartedCommand() {
            super("onSearchStarted", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOrganizationView view) {
            view.onSearchStarted();
        }
    }

    public class HandleErrorItemClickCommand extends ViewCommand<AddOrganizationView> {

        HandleErrorItemClickCommand() {
            super("handleErrorItemClick", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOrganizationView view) {
            view.handleErrorItemClick();
        }
    }

    public class ShowOrganizationAddedCommand extends ViewCommand<AddOrganizationView> {

        ShowOrganizationAddedCommand() {
            super("showOrganizationAdded", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOrganizationView view) {
            view.showOrganizationAdded();
        }
    }

    public class CloseCommand extends ViewCommand<AddOrganizationView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AddOrganizationView view) {
            view.close();
        }
    }
}
