/*
 * Holds one key and a nullable value that NavigatorImpl.openScreen passes to the router's i. The
 * constructor is private, so only the companion functions create instances.
 */
package app.navigation

import results.ResultRequest

/**
 * Результат экрана: ключ и значение, которые передаются роутеру
 */
class ScreenResult private constructor(private val key: String, private val value: Any?) {

    fun getValue() = value

    fun getKey() = key

    companion object ScreenResultFactory {

        fun withInt(key: String, integer: Int?): ScreenResult {
            return ScreenResult(key, integer)
        }

        /**
         * Throws IllegalArgumentException when the request's resultKey is null.
         */
        fun ResultRequest.fromRequest(value: String?): ScreenResult {
            val resultKey = requireNotNull(this.resultKey) { "resultKey is required" }
            return ScreenResult(resultKey, value)
        }
    }

}
