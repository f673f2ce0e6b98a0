package grz

import io.reactivex.subjects.BehaviorSubject
import r6.k_2

/**
 * The car that the registration's plate step found or added, shared with its STS step: the step
 * posts each state of the lookup, and the STS step registers the STS once the lookup has ended.
 */
class AddGrzModel {

    sealed class Result {
        object Idle : Result()
        class Loaded(val transportId: Long, val vehicleNumber: String, val sts: String?) : Result()
        class Error(val error: Throwable) : Result()
    }

    private val results = BehaviorSubject.createDefault<Result>(Result.Idle)

    /** The car that registration goes on with, where it is known, and its plate. */
    var transportId: Long? = null
        private set
    var vehicleNumber: String? = null
        private set

    fun setTransport(transportId: Long?, vehicleNumber: String?) {
        this.transportId = transportId
        this.vehicleNumber = vehicleNumber
    }

    fun post(result: Result) = results.onNext(result)

    /** The lookup's states, the latest first. */
    fun observe(): k_2<Result> = k_2(results)
}
