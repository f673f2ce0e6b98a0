package managers

import api.ApiService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import promo.PromoBannerItem
import result.ApiResult
import widgetitems.WidgetEntity
import widgets.WidgetsSource

/**
 * The widgets that the server places on a screen, as widget entities: each a banner with its
 * title, text and the link of its button. None where they can't be loaded.
 */
class WidgetsByScreenManager(private val api: ApiService) {

    fun widgetsFlow(params: WidgetsSource.Params): Flow<List<Any>> = flow {
        val widgets = (api.getWidgetsByScreen(params.screen.value, null) as? ApiResult.Success)?.data?.widgets.orEmpty()
        emit(widgets.map { WidgetEntity(PromoBannerItem(it.button?.url.orEmpty(), it.title?.text, it.text?.text, it.id)) })
    }
}
