/*
 * Data for one photo tile. Every field is optional.
 */
package photo

import java.io.File

data class PhotoVO(
    val file: File? = null,
    val previewUrl: String? = null,
    val downloadUrl: String? = null
)
