package banners

import api.ApiService
import app.usecase.BaseParamsUseCase
import banner.BannerSlimItem
import r6.s_2

/** The slim banner that the server shows on a screen; fails with NoSuchElementException where it shows none. */
class GetBannerWidgetByScreenUseCase(private val api: ApiService) : BaseParamsUseCase<GetBannerWidgetByScreenUseCase.Screen, BannerSlimItem>() {

    override fun execute(params: Screen): s_2<BannerSlimItem> =
        api.getBannerWidget(params.value).o { response ->
            val id = response.id?.takeIf { it.isNotEmpty() } ?: throw NoSuchElementException("No banner on ${params.value}")
            BannerSlimItem(id, response.title, response.subtitle, response.action)
        }

    enum class Screen(val value: String) {
        PREPAY("prepay")
    }
}
