/*
 * Declares the commands a presenter sends to the OSAGO policy card screen, each with the Moxy
 * strategy that decides what a detached view gets when it comes back. Lasting state uses
 * AddToEndSingleStrategy, so only the latest of each is kept and replayed: the shown policy, its
 * item list, its end date and the save button's visibility. Every other command, from errors,
 * dialogs and pickers to the camera permission request, intents and closing the screen, uses
 * OneExecutionStateStrategy, so it reaches a view once and is then dropped.
 */
package photo

import android.content.Intent
import android.os.Bundle
import osago.OsagoPolicyModel
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** An OSAGO policy's card: its series, number and end date to change, its photos to add by camera, and its removal. */
interface PolicyInfoView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showShareIntent(payload: Bundle)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCommonError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPhoto(photo: PhotoVO)

    /**
     * Replayed on reattach: a recreated view gets only the newest policy, never a queue of older
     * ones.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPolicy(policy: OsagoPolicyModel)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeScreen()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showNumberError(error: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setEndDate(date: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDeleteDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showEndDateError(error: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun resetState()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showItems(items: List<Any>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDeleteError()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideKeyboard()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSeriesError(error: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSeriesMenu()

    /**
     * Kept the same way, so the save button's last visibility returns with a recreated view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSaveButtonVisible(visible: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestCameraPermission()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPhotoSourceDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPhotoPicker()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun onPolicyDeleted()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPhotoIntent(intent: Intent)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDatePicker()
}
