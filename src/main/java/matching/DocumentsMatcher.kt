package matching

/**
 * Matches document numbers across the user's documents (a driver licence and the STS of a car, for
 * instance): numbers are compared without their spaces and regardless of letter case, and blank
 * or missing numbers match nothing.
 */
object DocumentsMatcher {

    fun hasIntersection(first: List<String?>, second: List<String?>): Boolean {
        val numbers = first.mapNotNull(::normalize).toSet()
        return second.any { normalize(it) in numbers }
    }

    private fun normalize(number: String?): String? = number?.replace(" ", "")?.uppercase()?.takeIf { it.isNotEmpty() }
}
