package json

import com.squareup.moshi.Moshi
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory

/** Reads and writes the API's JSON bodies with the app's Moshi. */
class MoshiConverter(val moshi: Moshi) {
    val factory: Converter.Factory = MoshiConverterFactory.create(moshi)
}
