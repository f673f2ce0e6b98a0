package grz

/** A field for a vehicle registration number (number and region) typed against a set of masks. */
interface GrzInputView {
    var numberMasks: List<String>
    val fullNumber: String

    fun focusEmptyField()
    fun isComplete(): Boolean
    fun animateHintColor()
    fun setCharListener(listener: (Set<Char>) -> Unit)
    fun setClearTextListener(listener: () -> Unit)
    fun setGrz(grz: String?)
    fun setHint(hint: String)
}
