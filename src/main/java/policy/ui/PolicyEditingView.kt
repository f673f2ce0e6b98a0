/*
 * Declares the commands a presenter sends to the screen that edits a car's policy, each with the
 * Moxy strategy that applies when its view is detached. The shown policy and its photo list use
 * AddToEndSingleStrategy, so only their latest values are kept and replayed to a recreated view.
 * Every other command, from dialogs and navigation to intents and image actions, uses
 * OneExecutionStateStrategy and reaches a view once.
 */
package policy.ui

import android.content.Intent
import android.os.Bundle
import ru.syredex.android.common.entities.Policy
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/** A policy of a car as the profile holds it: its series and number, its photos to add by camera or remove, and its removal. */
interface PolicyEditingView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun closeDialogs()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goBack()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDiscardDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showDeleteConfirmation()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun sharePayload(payload: Bundle)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPolicy(policy: Policy)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showPhotos(items: List<*>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun requestCameraPermission()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPhotoPicker()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPhotoSource()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openPhotoViewer(items: List<*>, position: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun startForResult(intent: Intent)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showImageActions(imageId: Long)
}
