package storiesdomain

import api.ApiService
import app.usecase.BaseParamsUseCase
import app.util.observeOnMainSingle
import r6.s_2
import ru.syredex.android.common.network.response.FullscreenStoriesResponse

/** Loads the fullscreen stories of a source (a story set's id) and delivers them on the main thread. */
class GetFullscreenStoriesUseCase(private val api: ApiService) : BaseParamsUseCase<String, FullscreenStoriesResponse>() {

    override fun execute(params: String): s_2<FullscreenStoriesResponse> =
        api.getFullscreenStories(params).observeOnMainSingle()
}
