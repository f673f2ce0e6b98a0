package details

import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO
import ru.syredex.android.carbox.meldetro.profile.cards.details.MeldetroCardDetailsFragment

/** The screen of a saved bank card, with the card as its arguments. */
object CardArgsMapper {
    fun newInstance(card: MeldetroCardVO) = MeldetroCardDetailsFragment.newInstance(card)
}
