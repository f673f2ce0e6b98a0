package app.util

/**
 * The app's build flavour, which chooses between variants of some screens (the start tab, the
 * onboarding's last button, the registration's extras). This build is the main flavour unless a
 * test or the composition root gives another.
 */
class FlavorProvider(val flavor: Flavor = Flavor.MAIN) {

    enum class Flavor { MAIN, TAXES, EXTENDED, ALTERNATIVE }

    fun isTaxFlavor() = flavor == Flavor.TAXES

    fun isExtendedFlavor() = flavor == Flavor.EXTENDED

    fun isAlternativeFlavor() = flavor == Flavor.ALTERNATIVE

    /** Whether screens that open first in the taxes flavor (adding tax documents) keep a back arrow: all other flavors. */
    fun isBackArrowEnabled() = !isTaxFlavor()

    /** Flavours with the registration's web extras (closing the web page, the bottom sheet): all but the alternative one. */
    fun isEnabledFlavor() = flavor != Flavor.ALTERNATIVE

    /** The flavour's name, which the registration screen shows beside its tabs. */
    fun getFlavorInfo(): String = flavor.name.lowercase()
}
