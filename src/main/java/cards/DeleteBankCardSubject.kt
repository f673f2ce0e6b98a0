package cards

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/** Tells the screens that show saved cards that the user deleted one: each value is the card's id. */
class DeleteBankCardSubject {

    private val deleted = PublishProcessor.create<Long>()

    fun observe(): Flowable<Long> = deleted.onBackpressureBuffer()

    fun onCardDeleted(cardId: Long) {
        deleted.onNext(cardId)
    }
}
