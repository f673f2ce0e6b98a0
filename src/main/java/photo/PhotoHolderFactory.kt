/*
 * Builds a new PhotoViewHolder inside the given parent on each call.
 */
package photo

import android.view.ViewGroup

internal object PhotoHolderFactory : (ViewGroup) -> PhotoViewHolder {

  override fun invoke(parent: ViewGroup): PhotoViewHolder {
    return PhotoViewHolder(parent)
  }
}
