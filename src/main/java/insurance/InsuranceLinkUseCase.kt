package insurance

/** The link to the insurance offer; the fines pager takes it and calls nothing on it. */
class InsuranceLinkUseCase
