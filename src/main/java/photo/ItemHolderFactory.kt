/*
 * Builds a new PhotoButtonViewHolder inside the given parent on each call.
 */
package photo

import android.view.ViewGroup

internal object ItemHolderFactory : (ViewGroup) -> PhotoButtonViewHolder {

  override fun invoke(parent: ViewGroup): PhotoButtonViewHolder {
    return PhotoButtonViewHolder(parent)
  }
}
