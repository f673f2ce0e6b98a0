package photo

import android.os.Handler
import android.os.Looper

/** A handler of the main thread, for work that the photo screens post for later. */
internal fun uiHandler() = Handler(Looper.getMainLooper())
