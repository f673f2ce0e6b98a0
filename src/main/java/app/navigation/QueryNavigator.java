/*
 * Declares a suspending navigate call that takes a ScreenId and QueryParams and completes with a
 * WebViewConfig.
 */
package app.navigation;

import kotlin.coroutines.Continuation;
import ru.syredex.android.common.navigation.QueryParams;

public interface QueryNavigator {
    Object navigate(ScreenId screenId, QueryParams queryParams, Continuation<? super WebViewConfig> continuation);
}
