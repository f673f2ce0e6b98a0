package debts

/** What the debts shown on the prepay screen add up to as accrued; PrepayView's showDebtInfo takes it. */
class AccruedInfo

/** What the debts shown on the prepay screen add up to as already paid; PrepayView's showDebtInfo takes it. */
class PaidInfo
