/*
 * Declares the commands for adding a tax payment by its index. Field, error, progress, visibility
 * and button commands are state: a re-attached view gets the latest of each tag. Navigation,
 * messages, details and keyboard are OneExecution: each runs once and is not replayed.
 */
package solronix

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.syredex.android.uin.entity.UinInfoNumberData
import uininfo.RenbeLixInfoData

/** The search of a tax by its payment index (UIN): the index's field, its check, the search's progress and where the found payment opens. */
interface AddByUinView : MvpView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setUin(uin: String)

    /**
     * Shares the tag uinError with showUinError, so only whichever of the two ran last is kept.
     */
    @StateStrategyType(AddToEndSingleStrategy::class, tag = "uinError")
    fun clearUinError()

    @StateStrategyType(AddToEndSingleStrategy::class, tag = "uinError")
    fun showUinError()

    /**
     * Tagged progress, so only the latest pair of flags is replayed.
     */
    @StateStrategyType(AddToEndSingleStrategy::class, tag = "progress")
    fun showProgress(isProgress: Boolean, isUin: Boolean)

    /**
     * Runs once; a call made while no view is attached waits and runs on the next attach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPrepayScreen(infoData: RenbeLixInfoData, openFrom: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTitledMessage(title: String, textResId: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showTwoPartMessage(first: Int, second: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUinDetails(uin: String, data: UinInfoNumberData?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setQrScanVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRootVisible(visible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setButtonEnabled(enabled: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()
}
