// Stands in for RxKotlin (not served): the two helpers that the code calls, handing on to RxJava 2.
package io.reactivex.rxkotlin

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

object Singles {
    /** Both values, once both sources have one. */
    fun <T1 : Any, T2 : Any> zip(s1: Single<T1>, s2: Single<T2>): Single<Pair<T1, T2>> =
        Single.zip(s1, s2, BiFunction { t1, t2 -> Pair(t1, t2) })
}

/** Adds this to [compositeDisposable], which disposes it with the rest. */
fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable =
    apply { compositeDisposable.add(this) }
