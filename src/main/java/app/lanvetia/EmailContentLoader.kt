/*
 * Fetches pull-email content for a string parameter through ApiService. The response is passed to
 * `o` with the toContent reference, and observeOnMainSingle is applied to the result.
 */
package app.lanvetia

import api.ApiService
import app.util.observeOnMainSingle
import app.usecase.BaseParamsUseCase
import ru.syredex.android.common.network.response.Content
import ru.syredex.android.common.network.response.PullEmailContentResponse

class EmailContentLoader(
    private val api: ApiService
) : BaseParamsUseCase<String, Content>() {
    private object ContentMapper {

        val toContent = PullEmailContentResponse::toContent
    }

    override fun execute(params: String) = api.getPullEmail(params)
        .o(ContentMapper.toContent)
        .observeOnMainSingle()
}
