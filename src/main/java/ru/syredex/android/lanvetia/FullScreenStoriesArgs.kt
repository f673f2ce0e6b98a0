package ru.syredex.android.lanvetia

import android.os.Bundle
import ru.syredex.android.common.network.response.FullscreenStoriesResponse

/**
 * What the stories screen shows: the stories that it was given, or else the id of the story set
 * to load; with the additional data (push notification or link extras) that opened it.
 */
data class FullScreenStoriesArgs(
    val storyId: String?,
    val response: FullscreenStoriesResponse?,
    val additionalData: Bundle = Bundle()
) {
    fun toBundle(): Bundle = Bundle(additionalData)
}
