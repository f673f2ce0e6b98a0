/*
 * Bundles the stories with optional colors, start page, analytics label and deep link; every field
 * but the stories may be null.
 */
package ru.syredex.android.common.network.response

import ru.syredex.android.common.entities.FullscreenStory
import java.io.Serializable

data class FullscreenStoriesResponse(
    val stories: List<FullscreenStory>,
    val titleColor: String? = null,
    val subtitleColor: String? = null,
    val startPage: String? = null,
    val progressColor: String? = null,
    val analyticsLabel: String? = null,
    val deepLink: String? = null
) : Serializable
