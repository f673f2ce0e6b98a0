/*
 * Every method of the view has a command class carrying its arguments. Calling the method records
 * that command, passes the call to each attached view, and then lets the command's strategy prune
 * the record. The loading, QR-scan, bottom-bar, offer, empty-state, header, UIN and UIN-error
 * calls are add-to-end-single, so only the newest call of each is kept. Opening the UIN details,
 * hiding the keyboard and opening the prepay screen are one-execution and are removed once a view
 * has run them.
 */
package gallatix;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import app.gallatix.RenbeLixView;
import ru.syredex.android.uin.entity.UinInfoNumberData;
import uininfo.RenbeLixInfoData;

/**
 * Records every call as a command so that a view which attaches or re-attaches is brought to the
 * same state.
 */
public class RenbeLixViewState extends MvpViewState<RenbeLixView> implements RenbeLixView {

    @Override
    public void setLoadingState(boolean loading, boolean fullscreen) {
        SetLoadingStateCommand command = new SetLoadingStateCommand(loading, fullscreen);
        // The command is recorded before the view check, so a call made while no view is attached
        // still reaches the view that attaches next.
        viewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays recorded until an attaching view
        // receives it.
        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            // loading and fullscreen are kept in one command, so a replay never mixes the flags of
            // two different calls.
            view.setLoadingState(loading, fullscreen);
        }

        // Under add-to-end-single, afterApply leaves the record as beforeApply set it, so this
        // command is replayed on every re-attach.
        viewCommands.afterApply(command);
    }

    @Override
    public void setQrScanVisible(boolean visible) {
        SetQrScanVisibleCommand command = new SetQrScanVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            view.setQrScanVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setBottomBarEnabled(boolean enabled) {
        SetBottomBarEnabledCommand command = new SetBottomBarEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            view.setBottomBarEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setOfferVisible(boolean visible) {
        SetOfferVisibleCommand command = new SetOfferVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            view.setOfferVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showEmptyState() {
        ShowEmptyStateCommand command = new ShowEmptyStateCommand();
        // The empty state and the loading state are separate commands, and each can stay recorded.
        // Replay follows the order of their latest calls: after setLoadingState(true, false) then
        // showEmptyState(), a re-attached view gets the loading state first and the empty state
        // last.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            view.showEmptyState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openUinDetails(String uin, UinInfoNumberData data) {
        OpenUinDetailsCommand command = new OpenUinDetailsCommand(uin, data);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            // One-execution: the details screen opens once; afterApply removes the command, so
            // re-attaching does not open it again.
            view.openUinDetails(uin, data);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHeader(String title, int subtitleRes) {
        // showHeader and showHeaderResources are different commands, so both may stay recorded.
        // The one called later is replayed last.
        ShowHeaderCommand command = new ShowHeaderCommand(title, subtitleRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            view.showHeader(title, subtitleRes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHeaderResources(int titleRes, int subtitleRes) {
        ShowHeaderResourcesCommand command = new ShowHeaderResourcesCommand(titleRes, subtitleRes);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            view.showHeaderResources(titleRes, subtitleRes);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showUinError() {
        // showUinError and showUin are separate commands. After showUinError() then showUin(x), a
        // re-attached view gets both, in that order.
        ShowUinErrorCommand command = new ShowUinErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            view.showUinError();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showUin(String uin) {
        ShowUinCommand command = new ShowUinCommand(uin);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            view.showUin(uin);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            // The keyboard is hidden once; a view that re-attaches is not told to hide it again.
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openPrepayScreen(RenbeLixInfoData infoData, String openFrom) {
        OpenPrepayScreenCommand command = new OpenPrepayScreenCommand(infoData, openFrom);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (RenbeLixView view : views) {
            // The info and where it was opened from are delivered once with the screen opening,
            // then dropped from the record.
            view.openPrepayScreen(infoData, openFrom);
        }

        viewCommands.afterApply(command);
    }

    /**
     * The fields are public and final, so the values a replay passes are the ones given at the
     * call.
     */
    public class SetLoadingStateCommand extends ViewCommand<RenbeLixView> {
        public final boolean loading;
        public final boolean fullscreen;

        SetLoadingStateCommand(boolean loading, boolean fullscreen) {
            // The name matches the view method; the strategy class decides how this command is
            // kept in the record.
            super("setLoadingState", AddToEndSingleStrategy.class);
            this.loading = loading;
            this.fullscreen = fullscreen;
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.setLoadingState(loading, fullscreen);
        }
    }

    public class SetQrScanVisibleCommand extends ViewCommand<RenbeLixView> {
        public final boolean visible;

        SetQrScanVisibleCommand(boolean visible) {
            super("setQrScanVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.setQrScanVisible(visible);
        }
    }

    public class SetBottomBarEnabledCommand extends ViewCommand<RenbeLixView> {
        public final boolean enabled;

        SetBottomBarEnabledCommand(boolean enabled) {
            super("setBottomBarEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.setBottomBarEnabled(enabled);
        }
    }

    public class SetOfferVisibleCommand extends ViewCommand<RenbeLixView> {
        public final boolean visible;

        SetOfferVisibleCommand(boolean visible) {
            super("setOfferVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.setOfferVisible(visible);
        }
    }

    public class ShowEmptyStateCommand extends ViewCommand<RenbeLixView> {
        ShowEmptyStateCommand() {
            super("showEmptyState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.showEmptyState();
        }
    }

    public class OpenUinDetailsCommand extends ViewCommand<RenbeLixView> {
        public final String uin;
        public final UinInfoNumberData data;

        OpenUinDetailsCommand(String uin, UinInfoNumberData data) {
            // This strategy keeps the command only until its first delivery.
            super("openUinDetails", OneExecutionStateStrategy.class);
            this.uin = uin;
            this.data = data;
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.openUinDetails(uin, data);
        }
    }

    public class ShowHeaderCommand extends ViewCommand<RenbeLixView> {
        public final String title;
        public final int subtitleRes;

        ShowHeaderCommand(String title, int subtitleRes) {
            // subtitleRes is passed unchanged, both here and in showHeaderResources.
            super("showHeader", AddToEndSingleStrategy.class);
            this.title = title;
            this.subtitleRes = subtitleRes;
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.showHeader(title, subtitleRes);
        }
    }

    public class ShowHeaderResourcesCommand extends ViewCommand<RenbeLixView> {
        public final int titleRes;
        public final int subtitleRes;

        ShowHeaderResourcesCommand(int titleRes, int subtitleRes) {
            super("showHeaderResources", AddToEndSingleStrategy.class);
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.showHeaderResources(titleRes, subtitleRes);
        }
    }

    public class ShowUinErrorCommand extends ViewCommand<RenbeLixView> {
        ShowUinErrorCommand() {
            super("showUinError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.showUinError();
        }
    }

    public class ShowUinCommand extends ViewCommand<RenbeLixView> {
        public final String uin;

        ShowUinCommand(String uin) {
            super("showUin", AddToEndSingleStrategy.class);
            this.uin = uin;
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.showUin(uin);
        }
    }

    public class HideKeyboardCommand extends ViewCommand<RenbeLixView> {
        HideKeyboardCommand() {
            // Having no arguments, this command only names the call and its strategy.
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    public class OpenPrepayScreenCommand extends ViewCommand<RenbeLixView> {
        public final RenbeLixInfoData infoData;
        public final String openFrom;

        OpenPrepayScreenCommand(RenbeLixInfoData infoData, String openFrom) {
            // Opening the prepay screen is one-execution, like opening the UIN details, so a
            // replay never reopens it.
            super("openPrepayScreen", OneExecutionStateStrategy.class);
            this.infoData = infoData;
            this.openFrom = openFrom;
        }

        @Override
        public void apply(RenbeLixView mvpView) {
            // apply hands on the infoData and openFrom values stored when the command was made.
            mvpView.openPrepayScreen(infoData, openFrom);
        }
    }
}
