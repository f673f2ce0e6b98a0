package app.util

import r6.b_2
import r6.s_2

fun <T> s_2<T>.observeOnMainSingle(): s_2<T> = p(t6.a_2.a())

fun b_2.observeOnMainCompletable(): b_2 = s(t6.a_2.a())
