package items

import ru.syredex.android.common.entities.Organization

// The rows of the organization search's list.

/** An organization that the search found. */
data class OrganizationItem(val organization: Organization)

/** The line between two rows. */
object DividerItem

/** The search failed on the server's side: a tap tries again. */
object ErrorItem

/** Shown before the first search: what to type. */
object SearchPlaceholderItem

/** Nothing found, or the search failed: a row that offers to write to support about [query]. */
data class SupportItem(val title: String = "", val query: String)
