/*
 * Wraps the companion setter in an object that callers can hold as an instance.
 */
package analytics

class AppMetricaFacade {
  fun setCustomNumber(name: String, value: Number) =
    AppMetricaTracker.setCustomNumber(name, value)
}
