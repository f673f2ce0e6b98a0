/*
 * Binds each policy item kind to a row. All but the add row share one layout. The base holder
 * fills in the policy number, formats a state text from the string resource its subclass passes,
 * hides the action button and sets the row click. Subclasses that need a button then set its label
 * and show it through bindAction. Every subclass of the base starts its bind with bindPolicy, so a
 * recycled row shows no button until its new item asks for one. The list row then swaps the
 * subtitle for a policy count and gives the title a click of its own.
 */
package items

import adapter.DelegationAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.syredex.android.R
import ru.syredex.android.insurance.InsurancePolicyResponse.Policy

/**
 * A policy's row on the car screen: its number, its state's text and, where the row has one, an
 * action button. A click on the row hands on its policy.
 */
abstract class PolicyRowViewHolder<T>(parent: ViewGroup, private val stateRes: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_policy, parent, false)),
    DelegationAdapter.Bindable<T> {

    /**
     * Looked up once when the holder is made, so each bind only sets text, visibility and
     * listeners.
     */
    protected val tvTitle: TextView = itemView.findViewById(R.id.tvPolicyTitle)
    protected val tvSubtitle: TextView = itemView.findViewById(R.id.tvPolicySubtitle)
    protected val btnAction: TextView = itemView.findViewById(R.id.btnPolicyAction)

    protected fun bindPolicy(policy: Policy?, onClick: () -> Unit) {
        // The series is cut from the front of the number and joined back with a space. For
        // example, series "AB" and number "AB123" give "AB 123". A null series is dropped by
        // listOfNotNull, leaving the bare number. A null policy gives an empty title.
        tvTitle.text = policy?.let { listOfNotNull(it.series, it.number.removePrefix(it.series.orEmpty())).joinToString(" ") }.orEmpty()
        // The subclass's state string gets the end date as its argument, or an empty one where the
        // policy or its date is null.
        tvSubtitle.text = itemView.context.getString(stateRes, policy?.endDate.orEmpty())
        // Hidden here so a reused row loses any button from its previous item; bindAction must run
        // after this call to show one again.
        btnAction.isVisible = false
        itemView.setOnClickListener { onClick() }
    }

    /**
     * Only called after bindPolicy in this file, since bindPolicy would hide the button again.
     */
    protected fun bindAction(onAction: () -> Unit) {
        btnAction.isVisible = true
        btnAction.setOnClickListener { onAction() }
    }
}

/**
 * Uses its own layout and shows nothing from the item; the plate is not read, and a click only
 * calls onClick.
 */
class AddPolicyViewHolder(parent: ViewGroup, private val onClick: () -> Unit) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_profile_policy_add, parent, false)),
    DelegationAdapter.Bindable<AddPolicyItem> {

    override fun bind(item: AddPolicyItem) {
        itemView.setOnClickListener { onClick() }
    }
}

class OsagoPolicyViewHolder(
    parent: ViewGroup,
    private val onPay: (Policy) -> Unit,
    private val onClick: (OsagoPolicyItem) -> Unit,
) : PolicyRowViewHolder<OsagoPolicyItem>(parent, R.string.profile_transport_policy_active) {

    /**
     * A row click hands on the whole item, while the renew button hands only the policy to onPay.
     */
    override fun bind(item: OsagoPolicyItem) {
        bindPolicy(item.policy) { onClick(item) }
        btnAction.setText(R.string.profile_transport_policy_renew)
        bindAction { onPay(item.policy) }
    }
}

/**
 * The expired, draft, issued and pending rows differ only in their state text and never show a
 * button.
 */
class PolicyExpiredViewHolder(parent: ViewGroup, private val onClick: (Policy) -> Unit) :
    PolicyRowViewHolder<PolicyExpiredItem>(parent, R.string.profile_transport_policy_expired) {

    override fun bind(item: PolicyExpiredItem) = bindPolicy(item.policy) { onClick(item.policy) }
}

class PolicyDraftViewHolder(parent: ViewGroup, private val onClick: (Policy) -> Unit) :
    PolicyRowViewHolder<PolicyDraftItem>(parent, R.string.profile_transport_policy_draft) {

    override fun bind(item: PolicyDraftItem) = bindPolicy(item.policy) { onClick(item.policy) }
}

class PolicyIssuedViewHolder(parent: ViewGroup, private val onClick: (Policy) -> Unit) :
    PolicyRowViewHolder<PolicyIssuedItem>(parent, R.string.profile_transport_policy_issued) {

    override fun bind(item: PolicyIssuedItem) = bindPolicy(item.policy) { onClick(item.policy) }
}

class PolicyPendingViewHolder(parent: ViewGroup, private val onClick: (Policy) -> Unit) :
    PolicyRowViewHolder<PolicyPendingItem>(parent, R.string.profile_transport_policy_pending) {

    override fun bind(item: PolicyPendingItem) = bindPolicy(item.policy) { onClick(item.policy) }
}

class PolicyPaymentViewHolder(
    parent: ViewGroup,
    private val onClick: (Policy) -> Unit,
    private val onAction: (String, String) -> Unit,
) : PolicyRowViewHolder<PolicyPaymentItem>(parent, R.string.profile_transport_policy_payment) {

    /**
     * The pay button passes the item's payment link and analytics event on, not the policy.
     */
    override fun bind(item: PolicyPaymentItem) {
        bindPolicy(item.policy) { onClick(item.policy) }
        btnAction.setText(R.string.profile_transport_policy_pay)
        bindAction { onAction(item.action, item.clickEvent) }
    }
}

class PolicyBannerViewHolder(
    parent: ViewGroup,
    private val onClick: (Policy) -> Unit,
    private val onAction: (String, String) -> Unit,
) : PolicyRowViewHolder<PolicyBannerItem>(parent, R.string.profile_transport_policy_banner) {

    /**
     * Works like the payment row, with a "more" label on the button instead.
     */
    override fun bind(item: PolicyBannerItem) {
        bindPolicy(item.policy) { onClick(item.policy) }
        btnAction.setText(R.string.profile_transport_policy_more)
        bindAction { onAction(item.action, item.clickEvent) }
    }
}

/** Several policies: the first one's number and their count; a click opens the row, the button its action. */
class PolicyListViewHolder(
    parent: ViewGroup,
    private val onStatusClick: (Policy) -> Unit,
    private val onPay: (Policy) -> Unit,
    private val onClick: (PolicyListItem) -> Unit,
    private val onAction: (String, String) -> Unit,
) : PolicyRowViewHolder<PolicyListItem>(parent, R.string.profile_transport_policy_list) {

    override fun bind(item: PolicyListItem) {
        // Null for an empty list, in which case bindPolicy leaves the title empty and formats the
        // state with no date.
        val first = item.policies.firstOrNull()
        bindPolicy(first) { onClick(item) }
        // Replaces the date text that bindPolicy wrote with the count. For example, three policies
        // pass "3" to the same string resource.
        tvSubtitle.text = itemView.context.getString(R.string.profile_transport_policy_list, item.policies.size.toString())
        // With a first policy, a title tap goes to onStatusClick for it. With none, it falls back
        // to the row's own click.
        tvTitle.setOnClickListener { first?.let(onStatusClick) ?: onClick(item) }
        // A non-empty action takes the button first. Without one, the first policy gets a renew
        // button. An empty list with no action keeps the button hidden from bindPolicy.
        if (item.action.isNotEmpty()) {
            btnAction.setText(R.string.profile_transport_policy_more)
            bindAction { onAction(item.action, item.clickEvent) }
        } else if (first != null) {
            btnAction.setText(R.string.profile_transport_policy_renew)
            bindAction { onPay(first) }
        }
    }
}
