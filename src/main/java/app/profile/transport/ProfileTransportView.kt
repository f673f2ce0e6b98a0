package app.profile.transport

import android.os.Bundle
import grz.GrzFormat
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.entities.Transport

/**
 * The car's profile screen: its plate and name (changed and saved), its plate type, its STS, PTS and
 * diagnostic card, the organization that owns it, and its OSAGO policies; removes the car and opens
 * the screens of its documents and policies.
 */
interface ProfileTransportView : MvpView {

    @OneExecution
    fun close()

    @OneExecution
    fun showLoading()

    @OneExecution
    fun hideLoading()

    /** The plate type can be chosen (a new car). */
    @AddToEndSingle
    fun showTypeSpinner()

    /** [payload] holds the error's message (see utils.errorMessage). */
    @OneExecution
    fun showError(payload: Bundle)

    @OneExecution
    fun showDeleteConfirm(name: String)

    @OneExecution
    fun closeKeyboard()

    @AddToEndSingle
    fun setToolbarMenu(menuRes: Int)

    /** The toolbar's car: its name and plate. */
    @AddToEndSingle
    fun setContentVisible(visible: Boolean, label: String?, grz: String?)

    @AddToEndSingle
    fun setItems(items: List<Any>)

    @AddToEndSingle
    fun fillTransport(transport: Transport)

    @AddToEndSingle
    fun setGrzType(type: GrzFormat.Type)

    @AddToEndSingle
    fun setAcceptVisible(visible: Boolean)

    /** The stored car's plate type: its picture (none where null) and description. */
    @AddToEndSingle
    fun showTypeImage(typeRes: Int?, descRes: Int)

    @AddToEndSingle
    fun selectSpinnerItem(position: Int)

    @AddToEndSingle
    fun bindPts(pts: Pts?)

    @AddToEndSingle
    fun bindSts(sts: Sts?)

    @AddToEndSingle
    fun bindDc(dc: Dc?)

    @AddToEndSingle
    fun bindOrganization(organization: Organization?)

    /** Asks to remove the car [id] that the organization [id2] ([name]) owns. */
    @OneExecution
    fun showDocumentDialog(id: Long, id2: Long?, name: String?)

    @OneExecution
    fun showPayPolicy(action: String, eventClick: String)

    @OneExecution
    fun openPtsEdit(id: Long)

    @OneExecution
    fun openDcDetails(id: Long)

    @OneExecution
    fun openDeeplink(deeplink: String)

    /** The STS block's mark that the car still lacks its STS. */
    @AddToEndSingle
    fun setRedDotVisible(visible: Boolean)

    @OneExecution
    fun openStsDetails(id: Long)

    @OneExecution
    fun showVehicleDialog(vehiclePlate: String)

    @OneExecution
    fun openUrl(url: String)

    @OneExecution
    fun openProfile()

    @OneExecution
    fun openPtsDetails(id: Long)

    /** The main screen on the tab [tabTag]. */
    @OneExecution
    fun showTypeSelectable(tabTag: String)

    @OneExecution
    fun openStsEdit(id: Long)

    @OneExecution
    fun openDcPreview(id: Long)

    @OneExecution
    fun showPolicyInfo(vehiclePlate: String, policyId: Long)

    @OneExecution
    fun showPhotoScreen(images: String?, transactionId: String?, path: String?)
}
