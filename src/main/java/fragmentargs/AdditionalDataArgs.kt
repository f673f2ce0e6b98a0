package fragmentargs

import android.os.Bundle

/** A screen's arguments object that carries the extras it was opened with (a push notification's, a link's). */
interface AdditionalDataArgs {
    val additionalData: Bundle
}
