package paymentitems

/** An offer to pay new debts automatically, among a payment result's rows; a tap goes to the promo that offers it. */
data class AutoPaymentItem(val title: String, val link: String)
