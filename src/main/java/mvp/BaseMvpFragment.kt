package mvp

/** The app's Moxy screen of any binding, for code that names it without one. */
typealias BaseMvpFragment = base.BaseMvpFragment<*>
