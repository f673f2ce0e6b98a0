package w6

import io.reactivex.functions.Function5

/**
 * Stand-in for RxJava 2's `io.reactivex.functions.Function5` under the short name that the app's
 * code uses: its `a()` is the function's `apply()`, so an implementation can be handed to `zip`.
 */
interface h_2<T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> : Function5<T1, T2, T3, T4, T5, R> {
    fun a(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5): R

    override fun apply(t1: T1, t2: T2, t3: T3, t4: T4, t5: T5): R = a(t1, t2, t3, t4, t5)
}
