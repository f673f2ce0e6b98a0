/*
 * Use case that wraps its string parameter in a MeldetroUserEmailRequest, sends it through the
 * email-change API call and returns that completion stream after observeOnMainCompletable.
 */
package app.meldetro.afterpayment

import api.ApiService
import app.stream.CompletionStream
import app.usecase.BaseUseCase
import app.util.observeOnMainCompletable
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserEmailRequest

class MeldetroUserEmailCall(
    private val api: ApiService
) : BaseUseCase<String>() {

    override fun execute(params: String): CompletionStream {
        return api.changeMeldetroUserEmail(MeldetroUserEmailRequest(params)).observeOnMainCompletable()
    }
}
