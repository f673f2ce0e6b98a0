/*
 * Searches for organizations and adds the one the user taps, with every step steered by
 * AddOrganizationPresenter. onCreateView only builds a bare query field, search button, progress
 * bar and list; the listeners and the adapter are attached later, when the presenter calls
 * initViews. Typing updates the button's enabled state through the presenter, and the button or
 * the keyboard's search action sends the query. The presenter answers with setItems,
 * setProgressVisible, onSearchStarted and the other AddOrganizationView calls. A tap on a row goes
 * back to the presenter with its item and, for an organization row, the organization in a Bundle.
 */
package organizations

import adapter.HeaderItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.hideKeyboardFor
import app.util.showToast
import items.DividerItem
import items.ErrorItem
import items.OrganizationItem
import items.SearchPlaceholderItem
import items.SupportItem
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.inner.organization.AddOrganizationPresenter
import ru.syredex.android.support.SupportPresenter
import support.SupportPresenterConnector

/**
 * Finds an organization by its name or INN and adds the one tapped; opened for a car
 * ("argument_attach_transport_id"), it ties the organization to that car.
 */
class AddOrganizationFragment : MvpAppCompatFragment(), AddOrganizationView {

    private val presenter: AddOrganizationPresenter by moxyPresenter {
        // readArguments gets the fragment's arguments, or Bundle.EMPTY when none were set.
        App.appComponent.addOrganization.apply { readArguments(arguments ?: Bundle.EMPTY) }
    }

    private val supportPresenter: SupportPresenter by moxyPresenter { App.appComponent.support }

    private var query: EditText? = null
    private var searchButton: Button? = null
    private var progress: ProgressBar? = null
    private var list: RecyclerView? = null
    private var items: List<Any> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Links the two presenters: whatever the add presenter does through its connector is sent
        // to supportPresenter.
        presenter.supportPresenterConnector = SupportPresenterConnector { supportPresenter.h() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        query = EditText(context)
        searchButton = Button(context).apply { setText(R.string.add_organization_search) }
        progress = ProgressBar(context)
        list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(Toolbar(context).apply {
                setTitle(R.string.add_organization_search_title)
                setNavigationOnClickListener { activity?.onBackPressed() }
            })
            addView(query)
            addView(searchButton)
            addView(progress)
            addView(list, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * After this, queryText returns "" and the other view calls do nothing until the view is built
     * again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        query = null
        searchButton = null
        progress = null
        list = null
    }

    /**
     * Returns the field's current text, or an empty string when there is no field, so the
     * presenter always gets a non-null string.
     */
    private fun queryText() = query?.text?.toString().orEmpty()

    /**
     * This runs only when the presenter calls it, not in onCreateView. Until then, typing and the
     * button have no effect and the list has no adapter.
     */
    override fun initViews() {
        query?.apply {
            setHint(R.string.add_organization_search_hint)
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            setSingleLine()
            doAfterTextChanged { presenter.updateSearchEnabled(queryText()) }
            // The listener returns true for every editor action, so each one counts as handled and
            // starts a search.
            setOnEditorActionListener { _, _, _ -> presenter.onSearchQuery(queryText()); true }
        }
        searchButton?.setOnClickListener { presenter.onSearchQuery(queryText()) }
        list?.adapter = RowsAdapter()
        // Sets the button's state for any text already in the field, because doAfterTextChanged
        // fires only on later edits.
        presenter.updateSearchEnabled(queryText())
    }

    override fun setItems(items: List<Any>) {
        this.items = items
        list?.adapter?.notifyDataSetChanged()
    }

    override fun setSearchButtonEnabled(isEnabled: Boolean) {
        searchButton?.isEnabled = isEnabled
    }

    override fun setProgressVisible(isVisible: Boolean) {
        progress?.isVisible = isVisible
    }

    override fun onSearchStarted() {
        // Hides the keyboard of the query field when a search starts; if there is no field,
        // nothing happens.
        query?.let { requireContext().hideKeyboardFor(it) }
    }

    /**
     * The retry uses the text now in the field, which may differ from the query that failed.
     */
    override fun handleErrorItemClick() = presenter.searchOrganizations(queryText())

    override fun showOrganizationAdded() = requireContext().showToast(R.string.organization_added)

    override fun close() {
        activity?.onBackPressed()
    }

    /**
     * Turns an item into its row text. A SupportItem with an empty title shows only the support
     * line, formatted with its query, and an item of any other type gives an empty row.
     */
    private fun textOf(item: Any): String = when (item) {
        is HeaderItem -> item.title
        is OrganizationItem -> with(item.organization) {
            // A null name or address is left out, while the formatted INN line is always present.
            listOfNotNull(name, getString(R.string.organization_inn_format, inn), address).joinToString("\n")
        }
        is SearchPlaceholderItem -> getString(R.string.add_organization_search_placeholder)
        is ErrorItem -> getString(R.string.add_organization_search_error)
        is SupportItem -> listOf(item.title, getString(R.string.add_organization_search_support, item.query))
            .filter { it.isNotEmpty() }.joinToString("\n")
        else -> ""
    }

    private inner class RowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = items.size

        /**
         * DividerItem is found by equality. Type 1 is the divider and type 0 is every other row.
         */
        override fun getItemViewType(position: Int) = if (items[position] == DividerItem) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val padding = resources.getDimensionPixelSize(R.dimen.organization_row_padding)
            // A divider is a 1-pixel, full-width View coloured with app_btn_disable; every other
            // row is a padded TextView.
            val view = if (viewType == 1) {
                View(parent.context).apply {
                    setBackgroundResource(R.color.app_btn_disable)
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                }
            } else {
                TextView(parent.context).apply {
                    setPadding(padding, padding, padding, padding)
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder.itemView as? TextView)?.text = textOf(item)
            // Only an organization row sends data, with its organization under the key
            // "organization"; every other row sends an empty Bundle.
            val arguments = if (item is OrganizationItem) bundleOf("organization" to item.organization) else Bundle()
            // Every row gets this listener, dividers included, and the presenter decides what a
            // tap on each item does.
            holder.itemView.setOnClickListener { presenter.onItemClick(item, arguments) }
        }
    }
}
