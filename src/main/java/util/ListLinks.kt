package util

import android.net.Uri
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** [items] with [divider] between each two of them (none before the first or after the last). */
fun <T : Any> withDividers(items: List<T>, divider: Any): List<Any> =
    items.flatMapIndexed { index, item -> if (index == 0) listOf(item) else listOf(divider, item) }

/** A web page outside the app's own sites, which opens in the browser. */
fun isExternalLink(link: String?): Boolean {
    val uri = Uri.parse(link.orEmpty())
    val web = uri.isHttpsUri() || uri.scheme == "http"
    return web && uri.host != APP_WEB_HOST && uri.host != SECONDARY_WEB_HOST
}

/** A link to an app store's page. */
fun isStoreLink(link: String?): Boolean {
    val uri = Uri.parse(link.orEmpty())
    return uri.scheme == "market" || uri.host == "play.google.com"
}

/** Works on the I/O threads and hands the value on to the main thread. */
fun <T> applySingleSchedulers(single: Single<T>): Single<T> =
    single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** Works on the I/O threads and hands the values on to the main thread. */
fun <T> applySchedulers(observable: Observable<T>): Observable<T> =
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
