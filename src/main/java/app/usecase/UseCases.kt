package app.usecase

import r6.b_2
import r6.s_2

/** A use case that takes params and completes. */
abstract class BaseUseCase<P> {
    abstract fun execute(params: P): b_2
}

/** A use case that takes no params and yields one value. */
abstract class BaseSingleUseCase<T> {
    abstract fun execute(): s_2<T>
}

/** A use case that takes params and yields one value. */
abstract class BaseParamsUseCase<P, T> {
    abstract fun execute(params: P): s_2<T>
}

/** A use case whose work is one Completable source. */
abstract class SingleUseCase {
    abstract val source: b_2
}

/** A use case that takes no params and yields a value each time its source changes. */
abstract class BaseFlowableUseCase<T> {
    abstract fun execute(): io.reactivex.Flowable<T>
}

/** A use case that takes no params and yields a value each time what it reads changes, as a coroutine flow. */
abstract class BaseFlowUseCase<T> {
    abstract fun execute(): kotlinx.coroutines.flow.Flow<T>
}

/** A use case that takes params and yields a value each time its source changes. */
abstract class BaseParamsFlowableUseCase<P, T> {
    abstract fun execute(params: P): io.reactivex.Flowable<T>
}
