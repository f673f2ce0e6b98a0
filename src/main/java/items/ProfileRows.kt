package items

import adapter.HeaderItem
import adapters.ProfileRowHolder
import android.view.ViewGroup
import rows.DocumentItem
import rows.TransportItem

// The profile's rows that the profile screen registers, and what each shows.

/** A row of actions of a promo block: a link to open, a screen to open, or an action to confirm. */
data class ActionsItem(val title: String, val action: String, val eventClick: String, val kind: Kind) {
    enum class Kind { LINK, OPEN, EVENT }
}

/** The row that leads to the notifications, with the count of unread ones. */
data class NotificationsItem(val title: String, val unreadCount: Int)

/** The row of the profile's settings. */
data class SettingsItem(val title: String)

/** The banner that offers to pay the documents' debts at once. */
data class PaymentBannerItem(val title: String, val text: String)

/** A section's header: its title. */
class HeaderViewHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
    override fun text(item: Any): CharSequence = (item as HeaderItem).title
}

/** A document's row: the name the user gave it, or its number alone. */
class DocumentViewHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
    override fun text(item: Any): CharSequence = with(item as DocumentItem) {
        listOfNotNull(title?.takeIf { it.isNotBlank() }, number).joinToString("\n")
    }
}

/** A car's row: its title, its plate and its policy. */
class CarViewHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
    override fun text(item: Any): CharSequence = with(item as TransportItem) {
        listOfNotNull(title, subtitle, policy).filter { it.isNotBlank() }.joinToString("\n")
    }
}

/** The notifications' row: its title and the unread count, where there are some. */
class NotificationsViewHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
    override fun text(item: Any): CharSequence = with(item as NotificationsItem) {
        if (unreadCount > 0) "$title ($unreadCount)" else title
    }
}

class SettingsViewHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
    override fun text(item: Any): CharSequence = (item as SettingsItem).title
}

class PaymentBannerViewHolder(parent: ViewGroup) : ProfileRowHolder(parent) {
    override fun text(item: Any): CharSequence = with(item as PaymentBannerItem) { "$title\n$text" }
}

/**
 * An action's row: a tap hands the action to [onLink], [onOpen] or [onEvent] by its kind, with
 * the event that the tap reports.
 */
class ActionsViewHolder(
    parent: ViewGroup,
    private val onLink: (String, String) -> Unit,
    private val onOpen: (String, String) -> Unit,
    private val onEvent: (String, String) -> Unit,
) : ProfileRowHolder(parent) {

    override fun text(item: Any): CharSequence = (item as ActionsItem).title

    override fun bind(item: Any) {
        super.bind(item)
        val action = item as ActionsItem
        textView.setOnClickListener {
            when (action.kind) {
                ActionsItem.Kind.LINK -> onLink(action.action, action.eventClick)
                ActionsItem.Kind.OPEN -> onOpen(action.action, action.eventClick)
                ActionsItem.Kind.EVENT -> onEvent(action.action, action.eventClick)
            }
        }
    }
}
