package v6

/**
 * Stand-in for RxJava 2's UndeliverableException under the short name that the app's code uses:
 * the wrapper that RxJavaPlugins puts around an error no subscriber could take, with the error as
 * its cause.
 */
typealias f_2 = io.reactivex.exceptions.UndeliverableException
