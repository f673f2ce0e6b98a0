package paymentmethods

import ru.syredex.android.common.network.response.Bank

/** A row of the list of ways to pay; exactly one is selected at a time. */
abstract class PaymentMethodItem {
    var isSelected: Boolean = false
        private set

    fun setSelected(selected: Boolean) {
        isSelected = selected
    }
}

/** Paying by a new card. */
class CardItem : PaymentMethodItem()

/** Paying by the fast payment system. */
class SbpItem : PaymentMethodItem()

/** One row for both: selected means the card, not selected the fast payment system. */
class CardOrSbpItem : PaymentMethodItem()

/** A card saved earlier: its icon, title ("card ending with ..."), id and the bank's rebill token. */
class SavedCardItem(val icon: Int, val title: String, val cardId: Long, val rebillToken: String) : PaymentMethodItem()

/** The bank whose app paid by the fast payment system last time. */
class SavedSbpBankItem(val bank: Bank, selected: Boolean) : PaymentMethodItem() {
    init {
        setSelected(selected)
    }
}

/** The list's title. */
class PaymentMethodsTitleItem : PaymentMethodItem()

/** The list's footer. */
class PaymentMethodsFooterItem : PaymentMethodItem()
