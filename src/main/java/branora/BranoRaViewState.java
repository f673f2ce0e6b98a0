/*
 * Stands between the presenter and BranoRaView under Moxy. Each view method, and applyDictionary,
 * wraps its arguments in a ViewCommand and lets the command's strategy update the viewCommands
 * queue through beforeApply. It then forwards the call to every attached view and finishes with
 * afterApply. With no view attached, the method returns right after beforeApply, so the command
 * stays queued for Moxy to apply to the next view that attaches. AddToEndSingleStrategy commands
 * keep only the newest of their kind, while OneExecutionStateStrategy commands (close, setupTabs,
 * setupTextWatchers) are dropped by afterApply once they have run.
 */
package branora;

import dictionary.DictionaryEntry;
import java.util.List;
import java.util.Map;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** The commands of BranoRaView, kept and replayed to views that attach later. */
public class BranoRaViewState extends MvpViewState<BranoRaView> implements BranoRaView {

    /**
     * Every method below follows these same four steps; only the command class and the forwarded
     * call differ.
     */
    @Override
    public void refreshInput() {
        RefreshInputCommand command = new RefreshInputCommand();
        // beforeApply must come first: it puts the command in the queue whether or not a view is
        // present, which is what lets a later view receive it.
        viewCommands.beforeApply(command);

        // With no view attached, this returns before afterApply, so a one-time command stays
        // queued and runs when a view attaches.
        if (hasNotView()) return;

        // Calls go to every attached view, not just one, in the set's iteration order.
        for (BranoRaView view : views) {
            view.refreshInput();
        }

        // For OneExecutionStateStrategy this removes the command that was just run. For
        // AddToEndSingleStrategy the command remains as the latest state to replay.
        viewCommands.afterApply(command);
    }

    @Override
    public void clearInput() {
        ClearInputCommand command = new ClearInputCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.clearInput();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The three arguments travel in one command, so a replay restores title, authorization and
     * toolbar visibility together from the most recent call.
     */
    @Override
    public void setupToolbar(String title, boolean isAuthorized, boolean isToolbarHidden) {
        SetupToolbarCommand command = new SetupToolbarCommand(title, isAuthorized, isToolbarHidden);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.setupToolbar(title, isAuthorized, isToolbarHidden);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The command holds the list by reference. If the list is changed after this call, a later
     * replay shows the changed contents.
     */
    @Override
    public void showBanners(List<Object> banners) {
        ShowBannersCommand command = new ShowBannersCommand(banners);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.showBanners(banners);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Uses OneExecutionStateStrategy, so a view that attaches after close has run once does not
     * receive it again.
     */
    @Override
    public void close() {
        CloseCommand command = new CloseCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.close();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setMode(List<String> masks) {
        SetModeCommand command = new SetModeCommand(masks);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.setMode(masks);
        }

        viewCommands.afterApply(command);
    }

    /**
     * selectTab and setMode are separate commands. Each keeps its own newest call, so a replay can
     * apply both.
     */
    @Override
    public void selectTab(int tabId, List<String> masks) {
        SelectTabCommand command = new SelectTabCommand(tabId, masks);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.selectTab(tabId, masks);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setOrganizationVisible(boolean isVisible) {
        SetOrganizationVisibleCommand command = new SetOrganizationVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.setOrganizationVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setOfferVisible(boolean isVisible) {
        SetOfferVisibleCommand command = new SetOfferVisibleCommand(isVisible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.setOfferVisible(isVisible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setOrganizationTextColor(int color) {
        SetOrganizationTextColorCommand command = new SetOrganizationTextColorCommand(color);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.setOrganizationTextColor(color);
        }

        viewCommands.afterApply(command);
    }

    /**
     * A null grz is queued and forwarded as it is.
     */
    @Override
    public void setGrz(String grz) {
        SetGrzCommand command = new SetGrzCommand(grz);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.setGrz(grz);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Queued once per call. If no view is attached, it waits and then runs on the first view that
     * attaches.
     */
    @Override
    public void setupTabs() {
        SetupTabsCommand command = new SetupTabsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.setupTabs();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setupTextWatchers() {
        SetupTextWatchersCommand command = new SetupTextWatchersCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.setupTextWatchers();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Inner, non-static command classes, created only by the methods above. apply is how Moxy
     * replays a queued command on a view that attaches later.
     */
    public class RefreshInputCommand extends ViewCommand<BranoRaView> {

        RefreshInputCommand() {
            // The first argument is the command's tag; the strategy class decides how beforeApply
            // and afterApply treat the command in the queue.
            super("refreshInput", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BranoRaView view) {
            view.refreshInput();
        }
    }

    public class ClearInputCommand extends ViewCommand<BranoRaView> {

        ClearInputCommand() {
            super("clearInput", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(BranoRaView view) {
            view.clearInput();
        }
    }

    /**
     * Its fields are the exact arguments of the call, so apply repeats that call unchanged.
     */
    public class SetupToolbarCommand extends ViewCommand<BranoRaView> {
        public final String title;
        public final boolean isAuthorized;
        public final boolean isToolbarHidden;

        SetupToolbarCommand(String title, boolean isAuthorized, boolean isToolbarHidden) {
            super("setupToolbar", AddToEndSingleStrategy.class);
            this.title = title;
            this.isAuthorized = isAuthorized;
            this.isToolbarHidden = isToolbarHidden;
        }

        @Override
        public void apply(BranoRaView view) {
            view.setupToolbar(title, isAuthorized, isToolbarHidden);
        }
    }

    /**
     * Stores the same list object that showBanners received.
     */
    public class ShowBannersCommand extends ViewCommand<BranoRaView> {
        public final List<Object> banners;

        ShowBannersCommand(List<Object> banners) {
            super("showBanners", AddToEndSingleStrategy.class);
            this.banners = banners;
        }

        @Override
        public void apply(BranoRaView view) {
            view.showBanners(banners);
        }
    }

    /**
     * One of three commands using OneExecutionStateStrategy; the others are SetupTabsCommand and
     * SetupTextWatchersCommand.
     */
    public class CloseCommand extends ViewCommand<BranoRaView> {

        CloseCommand() {
            super("close", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BranoRaView view) {
            view.close();
        }
    }

    public class SetModeCommand extends ViewCommand<BranoRaView> {
        public final List<String> masks;

        SetModeCommand(List<String> masks) {
            super("setMode", AddToEndSingleStrategy.class);
            this.masks = masks;
        }

        @Override
        public void apply(BranoRaView view) {
            view.setMode(masks);
        }
    }

    public class SelectTabCommand extends ViewCommand<BranoRaView> {
        public final int tabId;
        public final List<String> masks;

        SelectTabCommand(int tabId, List<String> masks) {
            super("selectTab", AddToEndSingleStrategy.class);
            this.tabId = tabId;
            this.masks = masks;
        }

        @Override
        public void apply(BranoRaView view) {
            view.selectTab(tabId, masks);
        }
    }

    public class SetOrganizationVisibleCommand extends ViewCommand<BranoRaView> {
        public final boolean isVisible;

        SetOrganizationVisibleCommand(boolean isVisible) {
            super("setOrganizationVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(BranoRaView view) {
            view.setOrganizationVisible(isVisible);
        }
    }

    public class SetOfferVisibleCommand extends ViewCommand<BranoRaView> {
        public final boolean isVisible;

        SetOfferVisibleCommand(boolean isVisible) {
            super("setOfferVisible", AddToEndSingleStrategy.class);
            this.isVisible = isVisible;
        }

        @Override
        public void apply(BranoRaView view) {
            view.setOfferVisible(isVisible);
        }
    }

    public class SetOrganizationTextColorCommand extends ViewCommand<BranoRaView> {
        public final int color;

        SetOrganizationTextColorCommand(int color) {
            super("setOrganizationTextColor", AddToEndSingleStrategy.class);
            this.color = color;
        }

        @Override
        public void apply(BranoRaView view) {
            view.setOrganizationTextColor(color);
        }
    }

    /**
     * Carries grz as it was given, including null.
     */
    public class SetGrzCommand extends ViewCommand<BranoRaView> {
        public final String grz;

        SetGrzCommand(String grz) {
            super("setGrz", AddToEndSingleStrategy.class);
            this.grz = grz;
        }

        @Override
        public void apply(BranoRaView view) {
            view.setGrz(grz);
        }
    }

    /**
     * Takes no arguments, so each apply repeats the same call.
     */
    public class SetupTabsCommand extends ViewCommand<BranoRaView> {

        SetupTabsCommand() {
            super("setupTabs", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BranoRaView view) {
            view.setupTabs();
        }
    }

    public class SetupTextWatchersCommand extends ViewCommand<BranoRaView> {

        SetupTextWatchersCommand() {
            super("setupTextWatchers", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(BranoRaView view) {
            view.setupTextWatchers();
        }
    }

    /**
     * Comes from DictionaryAware but follows the same queue-then-forward steps as BranoRaView's
     * own methods, using AddToEndSingleStrategy.
     */
    @Override
    public void applyDictionary(Map<String, DictionaryEntry> dictionary) {
        ApplyDictionaryCommand command = new ApplyDictionaryCommand(dictionary);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (BranoRaView view : views) {
            view.applyDictionary(dictionary);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Holds the map by reference, so replaying it applies the map's contents at the time of
     * replay.
     */
    public class ApplyDictionaryCommand extends ViewCommand<BranoRaView> {
        public final Map<String, DictionaryEntry> dictionary;

        ApplyDictionaryCommand(Map<String, DictionaryEntry> dictionary) {
            super("applyDictionary", AddToEndSingleStrategy.class);
            this.dictionary = dictionary;
        }

        @Override
        public void apply(BranoRaView view) {
            view.applyDictionary(dictionary);
        }
    }
}
