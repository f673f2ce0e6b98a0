package ru.syredex.android.carbox.meldetro.profile.cards.details;

import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy's view state of MeldetroCardDetailsView: each call is kept by its strategy and replayed to views that attach later. */
public class MeldetroCardDetailsViewState extends MvpViewState<MeldetroCardDetailsView> implements MeldetroCardDetailsView {

    @Override
    public void showCard(MeldetroCardVO card) {
        ShowCardCommand command = new ShowCardCommand(card);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroCardDetailsView view : views) {
            view.showCard(card);
        }

        // Reached only after the views received the call; one-execution commands are dropped from
        // the queue here.
        viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String message) {
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroCardDetailsView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void closeWithChange() {
        CloseWithChangeCommand command = new CloseWithChangeCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (MeldetroCardDetailsView view : views) {
            view.closeWithChange();
        }

        viewCommands.afterApply(command);
    }

    public class ShowCardCommand extends ViewCommand<MeldetroCardDetailsView> {
        public final MeldetroCardVO card;

        ShowCardCommand(MeldetroCardVO card) {
            // AddToEndSingleStrategy keeps only the latest showCard, so a reattached view gets the
            // current card once.
            super("showCard", AddToEndSingleStrategy.class);
            this.card = card;
        }

        @Override
        public void apply(MeldetroCardDetailsView mvpView) {
            mvpView.showCard(card);
        }
    }

    public class ShowMessageCommand extends ViewCommand<MeldetroCardDetailsView> {
        public final String message;

        ShowMessageCommand(String message) {
            // A message is shown once and is not replayed to a recreated view.
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MeldetroCardDetailsView mvpView) {
            mvpView.showMessage(message);
        }
    }

    public class CloseWithChangeCommand extends ViewCommand<MeldetroCardDetailsView> {

        CloseWithChangeCommand() {
            // Closing runs once, since a replay would pop the back stack again on a recreated
            // view.
            super("closeWithChange", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(MeldetroCardDetailsView mvpView) {
            mvpView.closeWithChange();
        }
    }
}
