package app.meldetro.afterpayment

import api.ApiService
import app.stream.CompletionStream
import app.usecase.BaseUseCase
import app.util.observeCompletableOnMain
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserEmailRequest

class MeldetroUserEmailCall(
    private val api: ApiService
) : BaseUseCase<String>() {

    /**
     * params is the email; completion is delivered on the main thread.
     */
    override fun call(params: String): CompletionStream {
        return api.updateMeldetroUserEmail(MeldetroUserEmailRequest(params)).observeCompletableOnMain()
    }
}
