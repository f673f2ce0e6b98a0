/*
 * Builds the card screen in code: a text line with the card and a delete button that calls the
 * presenter. The presenter comes from the app component and receives the card from the fragment
 * arguments before its first view attach. After a successful delete, closeWithChange posts an
 * empty fragment result under "request_key" and pops the back stack.
 */
package ru.syredex.android.carbox.meldetro.profile.cards.details

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.util.showToastMessage
import extensions.FragmentArgsHelper
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import navigation.putArgs
import ru.syredex.android.R
import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO
import ru.syredex.android.common.app.App

/** A saved bank card, with a button that deletes it; the card list loads again after ("request_key"). */
class MeldetroCardDetailsFragment : MvpAppCompatFragment(), MeldetroCardDetailsView {

    /**
     * Moxy runs this factory when it creates the presenter, so setCard happens before
     * onFirstViewAttach shows the card. API 33 uses the typed getParcelable; missing arguments
     * give an empty card.
     */
    private val presenter by moxyPresenter {
        val card = arguments?.let {
            if (Build.VERSION.SDK_INT >= 33) {
                it.getParcelable(FragmentArgsHelper.ARGS_KEY, MeldetroCardVO::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>(FragmentArgsHelper.ARGS_KEY) as? MeldetroCardVO
            }
        }
        App.appComponent.meldetroCardDetails.apply { setCard(card ?: MeldetroCardVO()) }
    }

    private var cardView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            // Kept in a field so that showCard can reach it, and cleared in onDestroyView so the
            // destroyed view is not held.
            cardView = TextView(context).apply { textSize = 20f }.also { addView(it) }
            addView(Button(context).apply {
                setText(R.string.meldetro_card_delete)
                setOnClickListener { presenter.onDeleteClick() }
            })
        }

    override fun showCard(card: MeldetroCardVO) {
        // Empty parts are dropped: "VISA" and "*1234" give "VISA *1234", and an empty
        // paymentSystem leaves just the pan.
        cardView?.text = listOf(card.paymentSystem, card.pan).filter { it.isNotEmpty() }.joinToString(" ")
    }

    override fun showMessage(message: String) {
        requireContext().showToastMessage(message)
    }

    override fun closeWithChange() {
        // An empty bundle, because the key alone signals that the list changed.
        parentFragmentManager.setFragmentResult("request_key", Bundle.EMPTY)
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        cardView = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The card goes into the arguments, which the presenter factory reads back.
         */
        fun newInstance(card: MeldetroCardVO) = MeldetroCardDetailsFragment().apply { putArgs(card) }
    }
}
