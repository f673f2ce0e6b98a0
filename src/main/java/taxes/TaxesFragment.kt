package taxes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import payment.view2.TaxesListFragment
import rootview.TaxesView
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.managers.review.Result
import ru.syredex.android.taxes.pager.TaxesPagerPresenter
import ru.syredex.android.taxes.root.TaxesPresenter

/**
 * The main screen's taxes tab: pages the taxes lists of the user's documents (here one page, of all
 * of them) and asks for the store's review.
 */
class TaxesFragment : MvpAppCompatFragment(), TaxesView {

    private val presenter: TaxesPresenter by moxyPresenter { App.appComponent.taxes }

    private val pager: TaxesPagerPresenter by moxyPresenter { App.appComponent.taxesPager }

    private var fabVisible = true

    /** Whether the tab's action button is to be shown; the main screen sets it with its bottom bar. */
    fun isFabVisible(): Boolean = fabVisible

    fun setFabVisible(visible: Boolean) {
        fabVisible = visible
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.taxes_container }

    override fun onResume() {
        super.onResume()
        presenter.checkReview()
        onPageSelected()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) onPageSelected()
    }

    /** The page that the tab shows now: its document is the visible one, and its list knows it is seen. */
    private fun onPageSelected() {
        val page = childFragmentManager.findFragmentById(R.id.taxes_container) as? TaxesListFragment ?: return
        pager.onPageSelected(page.presenter.taxDocument ?: return)
        page.presenter.onPageSelected()
    }

    override fun initNavigation() {
        if (childFragmentManager.findFragmentById(R.id.taxes_container) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.taxes_container, TaxesListFragment.newInstance(TaxesPagerPresenter.AllDocuments, false))
                .commitNow()
        }
    }

    /** The store's review flow: its service is a stand-in here, so the request only counts as made. */
    override fun showReviewSuccess(result: Result.ReviewSuccess) {
        presenter.setReviewRequested(true)
    }

    companion object {
        fun getInstance(): TaxesFragment = TaxesFragment()
    }
}
