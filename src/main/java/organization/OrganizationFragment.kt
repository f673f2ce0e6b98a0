/*
 * Shows one organization of the profile as a toolbar over a list of text rows, both built in code,
 * and passes every user action to ProfileOrganizationPresenter. The presenter gets the
 * organization's id through the arguments set by newInstance. It drives the screen through the
 * ProfileOrganizationView calls: setItems, setTitle, and the open and close calls that start other
 * activities or go back. Each row is a plain TextView whose text textOf derives from the item's
 * type, and a tap on a row passes its item to the presenter. The view fields are cleared in
 * onDestroyView, so presenter calls that arrive while there is no view do nothing.
 */
package organization

import adapter.AddTransportItem
import adapter.OrganizationItem
import adapter.OrganizationOnlyItem
import adapter.TransportHeader
import adapter.TransportItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.menu.DocumentType
import dialog.AlertDialogBuilder
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.organization.ProfileOrganizationPresenter
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.support.SupportPresenter
import support.SupportPresenterConnector
import view.ProfileOrganizationView

/**
 * An organization of the profile: its card and its cars; a car opens its screen, the add row adds
 * a car to the organization, the toolbar edits or removes the organization.
 */
class OrganizationFragment : MvpAppCompatFragment(), ProfileOrganizationView {

    /**
     * When no arguments were set, Bundle.EMPTY is passed, so the presenter is never given null.
     */
    private val presenter: ProfileOrganizationPresenter by moxyPresenter {
        App.appComponent.profileOrganization.apply { arguments = this@OrganizationFragment.arguments ?: Bundle.EMPTY }
    }

    private val supportPresenter: SupportPresenter by moxyPresenter { App.appComponent.support }

    private var toolbar: Toolbar? = null
    private var list: RecyclerView? = null
    private var items: List<Any?> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Links the two presenters: whatever the organization presenter does through its connector
        // is sent to supportPresenter.
        presenter.supportPresenterConnector = SupportPresenterConnector { supportPresenter.h() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val toolbar = Toolbar(context).apply {
            // Both menu listeners return true to mark the click as handled. Delete asks for
            // confirmation first, while edit goes straight to the presenter.
            setNavigationOnClickListener { activity?.onBackPressed() }
            menu.add(R.string.organization_edit).setOnMenuItemClickListener { presenter.onEditClick(); true }
            menu.add(R.string.organization_delete).setOnMenuItemClickListener { confirmDelete(); true }
        }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = RowsAdapter()
        }
        this.toolbar = toolbar
        this.list = list
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Dropping the view references means the fragment holds no views once they are destroyed. The
     * safe calls in setItems, setTitle and setItemAnimationEnabled then do nothing until a new
     * view is created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        toolbar = null
        list = null
    }

    private fun confirmDelete() {
        AlertDialogBuilder(requireContext())
            .setMessage(R.string.organization_delete_question)
            .setPositiveButton(R.string.organization_delete) { _, _ -> presenter.deleteOrganization() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * The whole list is redrawn with notifyDataSetChanged, and then the presenter is asked to
     * update the title after each new set of items.
     */
    override fun setItems(items: List<Any?>) {
        this.items = items
        list?.adapter?.notifyDataSetChanged()
        presenter.updateTitle()
    }

    override fun setItemAnimationEnabled(isEnabled: Boolean) {
        // A null itemAnimator turns off the row change animations.
        list?.itemAnimator = if (isEnabled) androidx.recyclerview.widget.DefaultItemAnimator() else null
    }

    override fun setTitle(title: String) {
        toolbar?.title = title
    }

    override fun openTransport(transportId: Long) {
        startActivity(ProfileCommonDocumentActivity.createDocumentIntent(requireContext(), DocumentType.TRANSPORT, transportId))
    }

    override fun openAddTransport(organizationId: Long) {
        startActivity(AddingActivity.createIntent(requireContext(), DocumentType.TRANSPORT, extras = bundleOf("argument_organization_id" to organizationId)))
    }

    override fun openEditOrganization() {
        startActivity(AddingActivity.createIntent(requireContext(), DocumentType.ORGANIZATION))
    }

    override fun close() {
        activity?.onBackPressed()
    }

    /** The text of one row. */
    private fun textOf(item: Any?): String = when (item) {
        is OrganizationItem -> describe(item.organization)
        is OrganizationOnlyItem -> describe(item.organization)
        is TransportHeader -> getString(R.string.organization_transport_header)
        is AddTransportItem -> getString(R.string.organization_add_transport)
        is TransportItem -> listOfNotNull(item.number, item.subtitle, item.description).filter { it.isNotBlank() }.joinToString("\n")
        else -> ""
    }

    /**
     * Puts the name, the INN formatted by organization_inn_format, and the address on separate
     * lines. A null name or address is left out, while the INN line is always present.
     */
    private fun describe(organization: ru.syredex.android.common.entities.Organization) =
        listOfNotNull(organization.name, getString(R.string.organization_inn_format, organization.inn), organization.address)
            .joinToString("\n")

    private inner class RowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // The count is read from items, which setItems replaces, so each replacement needs the
        // notifyDataSetChanged that follows it.
        override fun getItemCount() = items.size

        // There is one view type: every row is a padded, full-width TextView, and onBindViewHolder
        // relies on this when it casts.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                val padding = resources.getDimensionPixelSize(R.dimen.organization_row_padding)
                setPadding(padding, padding, padding, padding)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        // Each bind sets the row's text from textOf. For a TransportItem with number "A 123", a
        // null subtitle and a blank description, the text is just "A 123", because nulls and blank
        // strings are dropped before the lines are joined. An item of any other type gives an
        // empty row.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as TextView).text = textOf(item)
            // The listener is replaced on each bind, so a recycled row reports its current item. A
            // null item does nothing when tapped, and each tap passes a new empty Bundle.
            holder.itemView.setOnClickListener { item?.let { presenter.onItemSelected(it, Bundle()) } }
        }
    }

    companion object {
        /**
         * The id goes under "argument_id" and reaches the presenter through the fragment's
         * arguments.
         */
        fun newInstance(organizationId: Long) = OrganizationFragment().apply {
            arguments = bundleOf("argument_id" to organizationId)
        }
    }
}
