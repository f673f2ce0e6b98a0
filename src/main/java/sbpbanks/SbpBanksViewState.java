/*
 * Routes SbpBanksView calls from the presenter to the attached views. Each call becomes a command
 * that is queued by viewCommands.beforeApply before the check for attached views, so nothing is
 * lost while none is attached. The bank list and the error stay queued and replace earlier copies.
 * The chosen bank is delivered once and then removed by afterApply.
 */
package sbpbanks;

import java.util.List;
import ru.syredex.android.common.network.response.Bank;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of SbpBanksView: each call is kept by its strategy and replayed to views that attach later. */
public class SbpBanksViewState extends MvpViewState<SbpBanksView> implements SbpBanksView {

    /**
     * Each new list replaces the previous queued one, so a recreated view rebuilds its buttons
     * from the latest list only.
     */
    @Override
    public void showBanks(List<Bank> banks) {
        ShowBanksCommand command = new ShowBanksCommand(banks);
        viewCommands.beforeApply(command);

        // With no view attached the command stays queued, and afterApply is skipped.
        if (hasNotView()) {
            return;
        }

        for (SbpBanksView view : views) {
            view.showBanks(banks);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Only the latest error command stays queued. Each view that attaches runs showError once,
     * adding a single error line to its new list.
     */
    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SbpBanksView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The bank is delivered to the attached views once. If none is attached, it waits for the next
     * view; after delivery it is removed, so a recreated screen does not post the result again.
     */
    @Override
    public void returnBank(Bank bank) {
        ReturnBankCommand command = new ReturnBankCommand(bank);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (SbpBanksView view : views) {
            view.returnBank(bank);
        }

        viewCommands.afterApply(command);
    }

    public class ShowBanksCommand extends ViewCommand<SbpBanksView> {
        /**
         * Holds the list by reference so that it can be replayed later.
         */
        public final List<Bank> banks;

        ShowBanksCommand(List<Bank> banks) {
            super("showBanks", AddToEndSingleStrategy.class);
            this.banks = banks;
        }

        @Override
        public void apply(SbpBanksView mvpView) {
            mvpView.showBanks(banks);
        }
    }

    public class ShowErrorCommand extends ViewCommand<SbpBanksView> {

        ShowErrorCommand() {
            super("showError", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(SbpBanksView mvpView) {
            mvpView.showError();
        }
    }

    public class ReturnBankCommand extends ViewCommand<SbpBanksView> {
        public final Bank bank;

        ReturnBankCommand(Bank bank) {
            super("returnBank", OneExecutionStateStrategy.class);
            this.bank = bank;
        }

        @Override
        public void apply(SbpBanksView mvpView) {
            mvpView.returnBank(bank);
        }
    }
}
