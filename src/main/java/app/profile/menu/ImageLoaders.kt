/*
 * Two ImageView extensions that load a possibly null URL through a given Picasso instance, one
 * with default caching and one bypassing caches.
 */
package app.profile.menu

import android.widget.ImageView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

fun ImageView.loadImage(picasso: Picasso, url: String?) {
    picasso.load(url).into(this)
}

/**
 * Skips reading and writing Picasso's memory cache and skips the network cache, so each call
 * refetches the image.
 */
fun ImageView.loadImageNoCache(picasso: Picasso, url: String?) {
    picasso
        .load(url)
        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
        .networkPolicy(NetworkPolicy.NO_CACHE)
        .into(this)
}
