package phoneitems

/** A phone number in a list to choose from. */
data class PhoneNumberItem(val number: String)
