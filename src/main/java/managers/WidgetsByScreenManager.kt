package managers

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import widgets.WidgetsSource

/**
 * The widgets (banners, carousels) that the server places on a screen, as widget entities. The
 * server serves no widgets, so each screen gets an empty list.
 */
class WidgetsByScreenManager {

    fun widgetsFlow(params: WidgetsSource.Params): Flow<List<Any>> = flowOf(emptyList())
}
