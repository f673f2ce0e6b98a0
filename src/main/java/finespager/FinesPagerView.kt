package finespager

import android.os.Bundle
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.common.managers.review.Result
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.main.popup.CustomBottomDialogFragment

/**
 * The fines pager: a tab per document with its fines list, the bonus count above the tabs, the
 * add buttons, and the dialogs that the pager opens.
 */
interface FinesPagerView : MvpView {

    /** The tabs, with each tab's fines count where [showCounts]. */
    @AddToEndSingle
    fun setTabs(fineTabItems: List<FineTabItem>, showCounts: Boolean)

    /** The empty views for [itemCount] tabs; [isSynced] picks which one shows when there are none. */
    @AddToEndSingle
    fun updateEmptyViews(itemCount: Int, isSynced: Boolean)

    @OneExecution
    fun selectTabById(tabId: Long)

    @OneExecution
    fun scrollCurrentListToTop()

    @OneExecution
    fun showBottomDialog(data: CustomBottomDialogFragment.Data)

    @OneExecution
    fun openDeepLink(payload: Bundle)

    @OneExecution
    fun showErrorDialog()

    @AddToEndSingle
    fun setBackButtonVisible(isVisible: Boolean)

    /** The count card's states: loading, the count, or the placeholder when it can't be had. */
    @AddToEndSingle
    fun showCountShimmer()

    @AddToEndSingle
    fun showFinesCount(count: Long)

    @AddToEndSingle
    fun showCountPlaceholder()

    @AddToEndSingle
    fun setContentVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setOrganizationFabVisible(isVisible: Boolean)

    @OneExecution
    fun startShimmer()

    @OneExecution
    fun showReviewDialog(reviewInfo: Result.ReviewSuccess)

    @OneExecution
    fun showHintDialog()

    /** The loading dialog: shown by showPromoDialog, dismissed by showFeedbackDialog. */
    @AddToEndSingle
    fun showPromoDialog()

    @AddToEndSingle
    fun showFeedbackDialog()
}
