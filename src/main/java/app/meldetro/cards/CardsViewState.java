/*
 * Routes each CardsView call through Moxy's viewCommands queue before it reaches any attached
 * view. Progress, the card list and the three screen states use AddToEndSingleStrategy, so each
 * keeps its latest call and is replayed in queue order to a view that attaches later. Messages and
 * the three navigations use OneExecutionStateStrategy and are dropped after they run once. Each
 * method builds its command, calls beforeApply, returns when no view is attached, and otherwise
 * calls every attached view and then afterApply.
 */
package app.meldetro.cards;

import java.util.List;
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs;
import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of CardsView: each call is kept by its strategy and replayed to views that attach later. */
public class CardsViewState extends MvpViewState<CardsView> implements CardsView {

    @Override
    public void showProgress(boolean show) {
        ShowProgressCommand command = new ShowProgressCommand(show);
        // Queued before the view check, so showProgress(true) sent while detached still reaches
        // the next view.
        viewCommands.beforeApply(command);

        // Skipping afterApply here leaves a one-off command queued, so a message sent while
        // detached shows once on the next attach.
        if (hasNotView()) {
            return;
        }

        for (CardsView view : views) {
            view.showProgress(show);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCards(List<MeldetroCardVO> cards) {
        // Only the latest list is kept: showCards(list1) then showCards(list2) leaves list2 for a
        // restored view.
        ShowCardsCommand command = new ShowCardsCommand(cards);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardsView view : views) {
            view.showCards(cards);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCardsState() {
        ShowCardsStateCommand command = new ShowCardsStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardsView view : views) {
            view.showCardsState();
        }

        viewCommands.afterApply(command);
    }

    /**
     * The states are separate kinds and do not replace one another. showCardsState,
     * showErrorState, then showCardsState again leaves [error, cards] in the queue, and replay
     * ends on the cards state.
     */
    @Override
    public void showNoCardsState() {
        ShowNoCardsStateCommand command = new ShowNoCardsStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardsView view : views) {
            view.showNoCardsState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showErrorState() {
        ShowErrorStateCommand command = new ShowErrorStateCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardsView view : views) {
            view.showErrorState();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        // A message shows once and is not repeated when a view reattaches.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardsView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openPaymentCard(MeldetroPaymentCardArgs args) {
        // One-off, so a view restored after the card screen opened does not open it again.
        OpenPaymentCardCommand command = new OpenPaymentCardCommand(args);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardsView view : views) {
            view.openPaymentCard(args);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void openCardDetails(MeldetroCardVO card) {
        OpenCardDetailsCommand command = new OpenCardDetailsCommand(card);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardsView view : views) {
            view.openCardDetails(card);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeScreen() {
        // closeScreen runs once; a view attached after it ran does not receive it.
        CloseScreenCommand command = new CloseScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (CardsView view : views) {
            view.closeScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingleStrategy: showProgress(true) then showProgress(false) leaves only the false
     * command.
     */
    public class ShowProgressCommand extends ViewCommand<CardsView> {
        public final boolean show;

        ShowProgressCommand(boolean show) {
            super("showProgress", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override
        public void apply(CardsView mvpView) {
            mvpView.showProgress(show);
        }
    }

    /**
     * Holds the list reference given to showCards; it is what a restored view receives.
     */
    public class ShowCardsCommand extends ViewCommand<CardsView> {
        public final List<MeldetroCardVO> cards;

        ShowCardsCommand(List<MeldetroCardVO> cards) {
            super("showCards", AddToEndSingleStrategy.class);
            this.cards = cards;
        }

        @Override
        public void apply(CardsView mvpView) {
            mvpView.showCards(cards);
        }
    }

    /**
     * A later showCardsState removes the earlier one and goes to the end of the queue.
     */
    public class ShowCardsStateCommand extends ViewCommand<CardsView> {

        ShowCardsStateCommand() {
            super("showCardsState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CardsView mvpView) {
            mvpView.showCardsState();
        }
    }

    public class ShowNoCardsStateCommand extends ViewCommand<CardsView> {

        ShowNoCardsStateCommand() {
            super("showNoCardsState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CardsView mvpView) {
            mvpView.showNoCardsState();
        }
    }

    /**
     * Replay applies it in queue order, so it is the final state only if no other state command
     * came after it.
     */
    public class ShowErrorStateCommand extends ViewCommand<CardsView> {

        ShowErrorStateCommand() {
            super("showErrorState", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(CardsView mvpView) {
            mvpView.showErrorState();
        }
    }

    /**
     * OneExecutionStateStrategy: removed after it is applied, whether live or on restore.
     */
    public class ShowMessageCommand extends ViewCommand<CardsView> {
        public final String message;

        ShowMessageCommand(String message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(CardsView mvpView) {
            mvpView.showMessage(message);
        }
    }

    /**
     * Holds the args as given until the command is applied.
     */
    public class OpenPaymentCardCommand extends ViewCommand<CardsView> {
        public final MeldetroPaymentCardArgs args;

        OpenPaymentCardCommand(MeldetroPaymentCardArgs args) {
            super("openPaymentCard", OneExecutionStateStrategy.class);
            this.args = args;
        }

        @Override
        public void apply(CardsView mvpView) {
            mvpView.openPaymentCard(args);
        }
    }

    /**
     * Holds the chosen card until the command runs once.
     */
    public class OpenCardDetailsCommand extends ViewCommand<CardsView> {
        public final MeldetroCardVO card;

        OpenCardDetailsCommand(MeldetroCardVO card) {
            super("openCardDetails", OneExecutionStateStrategy.class);
            this.card = card;
        }

        @Override
        public void apply(CardsView mvpView) {
            mvpView.openCardDetails(card);
        }
    }

    public class CloseScreenCommand extends ViewCommand<CardsView> {

        CloseScreenCommand() {
            super("closeScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(CardsView mvpView) {
            mvpView.closeScreen();
        }
    }
}
