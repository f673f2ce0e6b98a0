package q7

/** Stand-in for kotlinx.coroutines' Flow under the short name that the app's code uses. */
interface f_2<T> : kotlinx.coroutines.flow.Flow<T>
