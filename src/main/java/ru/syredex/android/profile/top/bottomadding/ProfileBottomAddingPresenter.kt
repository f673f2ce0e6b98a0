/*
 * Presents a sheet of choices for what to add. On first attach it sets the disabled state from
 * feature 212 and, when a type is passed, logs one analytics event. Each button press is mapped to
 * an AddingResult and handed back to the view in a bundle. setArguments must run before the view
 * first attaches, since the first-attach work reads the arguments.
 */
package ru.syredex.android.profile.top.bottomadding

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import analytics.AnalyticsManager
import ru.syredex.android.R
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.top.ProfilePresenter
import addingui.ProfileBottomAddingView
import features.FeatureManager

class ProfileBottomAddingPresenter(
    private val context: Context,
    private val featureManager: FeatureManager,
    private val analyticsManager: AnalyticsManager
) : BasePresenter<ProfileBottomAddingView>() {

    /**
     * Unset until setArguments runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var arguments: Bundle

    override fun onFirstViewAttach() {
        applyFeatureState()
        showTypeMessage()
    }

    /**
     * Any id other than the six buttons throws IllegalArgumentException, so only those buttons may
     * call onAddingResultSelected.
     */
    private fun toAddingResult(id: Int): ProfilePresenter.AddingResult = when (id) {
        R.id.btnDL -> ProfilePresenter.AddingResult.DL
        R.id.btnPassport -> ProfilePresenter.AddingResult.PASSPORT
        R.id.btnSnils -> ProfilePresenter.AddingResult.SNILS
        R.id.btnInn -> ProfilePresenter.AddingResult.INN
        R.id.btnOrganization -> ProfilePresenter.AddingResult.ORGANIZATION
        R.id.btnTransport -> ProfilePresenter.AddingResult.TRANSPORT
        else -> throw IllegalArgumentException()
    }

    private fun applyFeatureState() {
        viewState.setFeatureDisabled(!featureManager.isEnabled(212))
    }

    private fun showTypeMessage() {
        val type = arguments.getInt("type")
        // A missing "type" reads as 0 and sends no event; any other value is used as a string
        // resource id.
        if (type != 0) {
            analyticsManager.sendEvent(
                2131952182, mapOf(
                    context.getString(2131952542) to context.getString(type)
                )
            )
        }
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun onAddingResultSelected(id: Int) {
        viewState.sendResult(bundleOf("arg_bottom_adding_result" to toAddingResult(id)))
    }
}
