package core

/** Takes named properties of the user or the install for the analytics reports. */
interface PropertyReporter {
    fun setProperty(name: String, value: String)
}
