package paymentrequests

/** The debts that a payment is created for: their ids, in the order they were chosen. */
data class PaymentRequest(val ids: List<Long>)
