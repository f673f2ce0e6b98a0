package ru.syredex.android.carbox.meldetro.profile.cards.details;

import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO;
import moxy.MvpView;

/** A saved bank card, which can be deleted. */
public interface MeldetroCardDetailsView extends MvpView {

    void showCard(MeldetroCardVO card);

    void showMessage(String message);

    /** Closes the screen and tells the card list to load again. */
    void closeWithChange();
}
