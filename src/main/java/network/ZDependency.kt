package network

import okhttp3.OkHttpClient

/** The HTTP side of the API clients: the OkHttp client and the server's base URL. */
class ZDependency(val okHttpClient: OkHttpClient, val baseUrl: String)
