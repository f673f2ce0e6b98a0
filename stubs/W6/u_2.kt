package W6

/** Stand-in for Kotlin's `Triple` under the short name that the app's code uses: it is that class. */
typealias u_2<A, B, C> = Triple<A, B, C>
