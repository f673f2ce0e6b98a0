/*
 * Sits between the car profile screen's presenter and its views. Every ProfileTransportView call
 * becomes a command holding its arguments. viewCommands.beforeApply records it by the command's
 * strategy, the call goes to each attached view, and afterApply lets the strategy finish. Screen
 * data (toolbar, list items, the car, its plate type and documents, flags) uses AddToEndSingle:
 * only the newest call of each kind is kept and replayed to views that attach later. Navigation,
 * dialogs, loading, errors and the keyboard use OneExecution: they are kept while no view is
 * attached, run once, then removed.
 */
package app.profile.transport

import android.os.Bundle
import grz.GrzFormat
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.entities.Pts
import ru.syredex.android.profile.entities.Transport

/** Replays the commands of ProfileTransportView to its views, by each command's strategy. */
class ProfileTransportViewState : MvpViewState<ProfileTransportView>(), ProfileTransportView {

    /**
     * Every method here follows the same steps. It records the command, returns early with no view
     * (leaving the command queued and skipping afterApply), and otherwise applies the call to each
     * view and then calls afterApply.
     */
    override fun close() {
        val command = CloseCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.close()
        viewCommands.afterApply(command)
    }

    /**
     * A close requested while the screen is detached still happens on the next attach, and only
     * once.
     */
    inner class CloseCommand :
        ViewCommand<ProfileTransportView>("close", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.close()
    }

    /**
     * If showLoading and hideLoading are both called while detached, both wait in call order and
     * replay as show then hide, so the view ends without the loader.
     */
    override fun showLoading() {
        val command = ShowLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showLoading()
        viewCommands.afterApply(command)
    }

    /**
     * Loading is not replayed after it ran. A view that reattaches while work is still running
     * gets no loader from this state until the next call.
     */
    inner class ShowLoadingCommand :
        ViewCommand<ProfileTransportView>("showLoading", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showLoading()
    }

    override fun hideLoading() {
        val command = HideLoadingCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.hideLoading()
        viewCommands.afterApply(command)
    }

    inner class HideLoadingCommand :
        ViewCommand<ProfileTransportView>("hideLoading", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.hideLoading()
    }

    /**
     * The command has no arguments and is kept after it runs, so every view attached later shows
     * the spinner too.
     */
    override fun showTypeSpinner() {
        val command = ShowTypeSpinnerCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTypeSpinner()
        viewCommands.afterApply(command)
    }

    inner class ShowTypeSpinnerCommand :
        ViewCommand<ProfileTransportView>("showTypeSpinner", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showTypeSpinner()
    }

    /**
     * The Bundle is held by reference until the command runs. An error raised while detached is
     * shown on the next attach and not again after that.
     */
    override fun showError(payload: Bundle) {
        val command = ShowErrorCommand(payload)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(payload)
        viewCommands.afterApply(command)
    }

    inner class ShowErrorCommand(val payload: Bundle) :
        ViewCommand<ProfileTransportView>("showError", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showError(payload)
    }

    /**
     * The confirmation is asked once per call. A view created after the command ran does not get
     * the dialog again from this state.
     */
    override fun showDeleteConfirm(name: String) {
        val command = ShowDeleteConfirmCommand(name)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDeleteConfirm(name)
        viewCommands.afterApply(command)
    }

    inner class ShowDeleteConfirmCommand(val name: String) :
        ViewCommand<ProfileTransportView>("showDeleteConfirm", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showDeleteConfirm(name)
    }

    override fun closeKeyboard() {
        val command = CloseKeyboardCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.closeKeyboard()
        viewCommands.afterApply(command)
    }

    inner class CloseKeyboardCommand :
        ViewCommand<ProfileTransportView>("closeKeyboard", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.closeKeyboard()
    }

    /**
     * menuRes is a resource id. Calling again with another id replaces the earlier command, so
     * only the last menu is restored.
     */
    override fun setToolbarMenu(menuRes: Int) {
        val command = SetToolbarMenuCommand(menuRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setToolbarMenu(menuRes)
        viewCommands.afterApply(command)
    }

    inner class SetToolbarMenuCommand(val menuRes: Int) :
        ViewCommand<ProfileTransportView>("setToolbarMenu", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.setToolbarMenu(menuRes)
    }

    /**
     * visible, label and grz travel in one command, so they are replaced together.
     * setContentVisible(true, name, plate) followed by setContentVisible(false, null, null) leaves
     * only the hidden state, with both texts null.
     */
    override fun setContentVisible(visible: Boolean, label: String?, grz: String?) {
        val command = SetContentVisibleCommand(visible, label, grz)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setContentVisible(visible, label, grz)
        viewCommands.afterApply(command)
    }

    inner class SetContentVisibleCommand(val visible: Boolean, val label: String?, val grz: String?) :
        ViewCommand<ProfileTransportView>("setContentVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.setContentVisible(visible, label, grz)
    }

    /**
     * The list is stored as passed. If that same list object is changed later, a replay shows the
     * changed contents.
     */
    override fun setItems(items: List<Any>) {
        val command = SetItemsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setItems(items)
        viewCommands.afterApply(command)
    }

    inner class SetItemsCommand(val items: List<Any>) :
        ViewCommand<ProfileTransportView>("setItems", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.setItems(items)
    }

    /**
     * The command keeps the Transport object for as long as the view state keeps the command, and
     * a new view is filled with the newest one.
     */
    override fun fillTransport(transport: Transport) {
        val command = FillTransportCommand(transport)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.fillTransport(transport)
        viewCommands.afterApply(command)
    }

    inner class FillTransportCommand(val transport: Transport) :
        ViewCommand<ProfileTransportView>("fillTransport", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.fillTransport(transport)
    }

    /**
     * AddToEndSingle moves the newest call to the end of the queue. After setGrzType(A),
     * selectSpinnerItem(1), setGrzType(B), a new view gets selectSpinnerItem(1) first and then
     * setGrzType(B).
     */
    override fun setGrzType(type: GrzFormat.Type) {
        val command = SetGrzTypeCommand(type)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setGrzType(type)
        viewCommands.afterApply(command)
    }

    inner class SetGrzTypeCommand(val type: GrzFormat.Type) :
        ViewCommand<ProfileTransportView>("setGrzType", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.setGrzType(type)
    }

    override fun setAcceptVisible(visible: Boolean) {
        val command = SetAcceptVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setAcceptVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetAcceptVisibleCommand(val visible: Boolean) :
        ViewCommand<ProfileTransportView>("setAcceptVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.setAcceptVisible(visible)
    }

    /**
     * typeRes is nullable and kept as given. A null replaces an earlier picture id just as a
     * number would, and descRes is always replayed with it.
     */
    override fun showTypeImage(typeRes: Int?, descRes: Int) {
        val command = ShowTypeImageCommand(typeRes, descRes)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTypeImage(typeRes, descRes)
        viewCommands.afterApply(command)
    }

    inner class ShowTypeImageCommand(val typeRes: Int?, val descRes: Int) :
        ViewCommand<ProfileTransportView>("showTypeImage", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showTypeImage(typeRes, descRes)
    }

    /**
     * The position is kept as the index it was called with and replayed unchanged to each view
     * that attaches.
     */
    override fun selectSpinnerItem(position: Int) {
        val command = SelectSpinnerItemCommand(position)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.selectSpinnerItem(position)
        viewCommands.afterApply(command)
    }

    inner class SelectSpinnerItemCommand(val position: Int) :
        ViewCommand<ProfileTransportView>("selectSpinnerItem", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.selectSpinnerItem(position)
    }

    /**
     * A null Pts is recorded like any other value. bindPts(null) after bindPts(pts) makes later
     * views bind null, not the earlier document.
     */
    override fun bindPts(pts: Pts?) {
        val command = BindPtsCommand(pts)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.bindPts(pts)
        viewCommands.afterApply(command)
    }

    inner class BindPtsCommand(val pts: Pts?) :
        ViewCommand<ProfileTransportView>("bindPts", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.bindPts(pts)
    }

    /**
     * STS, diagnostic card and organization follow the same rule as PTS. Each kind keeps its own
     * newest value, so rebinding one does not drop the others.
     */
    override fun bindSts(sts: Sts?) {
        val command = BindStsCommand(sts)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.bindSts(sts)
        viewCommands.afterApply(command)
    }

    inner class BindStsCommand(val sts: Sts?) :
        ViewCommand<ProfileTransportView>("bindSts", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.bindSts(sts)
    }

    override fun bindDc(dc: Dc?) {
        val command = BindDcCommand(dc)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.bindDc(dc)
        viewCommands.afterApply(command)
    }

    inner class BindDcCommand(val dc: Dc?) :
        ViewCommand<ProfileTransportView>("bindDc", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.bindDc(dc)
    }

    override fun bindOrganization(organization: Organization?) {
        val command = BindOrganizationCommand(organization)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.bindOrganization(organization)
        viewCommands.afterApply(command)
    }

    inner class BindOrganizationCommand(val organization: Organization?) :
        ViewCommand<ProfileTransportView>("bindOrganization", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.bindOrganization(organization)
    }

    /**
     * id2 and name may be null and are forwarded as they are. The dialog is requested once per
     * call and is not shown again on reattach.
     */
    override fun showDocumentDialog(id: Long, id2: Long?, name: String?) {
        val command = ShowDocumentDialogCommand(id, id2, name)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showDocumentDialog(id, id2, name)
        viewCommands.afterApply(command)
    }

    inner class ShowDocumentDialogCommand(val id: Long, val id2: Long?, val name: String?) :
        ViewCommand<ProfileTransportView>("showDocumentDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showDocumentDialog(id, id2, name)
    }

    /**
     * Both strings reach the view unchanged. A call made while detached shows the policy offer on
     * the next attach only.
     */
    override fun showPayPolicy(action: String, eventClick: String) {
        val command = ShowPayPolicyCommand(action, eventClick)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPayPolicy(action, eventClick)
        viewCommands.afterApply(command)
    }

    inner class ShowPayPolicyCommand(val action: String, val eventClick: String) :
        ViewCommand<ProfileTransportView>("showPayPolicy", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showPayPolicy(action, eventClick)
    }

    /**
     * The open commands from here on carry only ids or strings and use OneExecution, so a
     * reattached view does not open the same document screen a second time.
     */
    override fun openPtsEdit(id: Long) {
        val command = OpenPtsEditCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openPtsEdit(id)
        viewCommands.afterApply(command)
    }

    inner class OpenPtsEditCommand(val id: Long) :
        ViewCommand<ProfileTransportView>("openPtsEdit", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.openPtsEdit(id)
    }

    override fun openDcDetails(id: Long) {
        val command = OpenDcDetailsCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDcDetails(id)
        viewCommands.afterApply(command)
    }

    inner class OpenDcDetailsCommand(val id: Long) :
        ViewCommand<ProfileTransportView>("openDcDetails", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.openDcDetails(id)
    }

    /**
     * The deeplink is not parsed here; each attached view receives the string exactly as passed.
     */
    override fun openDeeplink(deeplink: String) {
        val command = OpenDeeplinkCommand(deeplink)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDeeplink(deeplink)
        viewCommands.afterApply(command)
    }

    inner class OpenDeeplinkCommand(val deeplink: String) :
        ViewCommand<ProfileTransportView>("openDeeplink", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.openDeeplink(deeplink)
    }

    /**
     * Only the last value survives: true then false leaves any view attached later without the
     * dot.
     */
    override fun setRedDotVisible(visible: Boolean) {
        val command = SetRedDotVisibleCommand(visible)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setRedDotVisible(visible)
        viewCommands.afterApply(command)
    }

    inner class SetRedDotVisibleCommand(val visible: Boolean) :
        ViewCommand<ProfileTransportView>("setRedDotVisible", AddToEndSingleStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.setRedDotVisible(visible)
    }

    override fun openStsDetails(id: Long) {
        val command = OpenStsDetailsCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openStsDetails(id)
        viewCommands.afterApply(command)
    }

    inner class OpenStsDetailsCommand(val id: Long) :
        ViewCommand<ProfileTransportView>("openStsDetails", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.openStsDetails(id)
    }

    /**
     * Two calls made while detached with different plates are both kept and both applied on
     * attach, in call order. AddToEndSingle commands would instead be replaced.
     */
    override fun showVehicleDialog(vehiclePlate: String) {
        val command = ShowVehicleDialogCommand(vehiclePlate)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showVehicleDialog(vehiclePlate)
        viewCommands.afterApply(command)
    }

    inner class ShowVehicleDialogCommand(val vehiclePlate: String) :
        ViewCommand<ProfileTransportView>("showVehicleDialog", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showVehicleDialog(vehiclePlate)
    }

    override fun openUrl(url: String) {
        val command = OpenUrlCommand(url)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openUrl(url)
        viewCommands.afterApply(command)
    }

    inner class OpenUrlCommand(val url: String) :
        ViewCommand<ProfileTransportView>("openUrl", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.openUrl(url)
    }

    override fun openProfile() {
        val command = OpenProfileCommand()
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openProfile()
        viewCommands.afterApply(command)
    }

    inner class OpenProfileCommand :
        ViewCommand<ProfileTransportView>("openProfile", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.openProfile()
    }

    override fun openPtsDetails(id: Long) {
        val command = OpenPtsDetailsCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openPtsDetails(id)
        viewCommands.afterApply(command)
    }

    inner class OpenPtsDetailsCommand(val id: Long) :
        ViewCommand<ProfileTransportView>("openPtsDetails", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.openPtsDetails(id)
    }

    /**
     * The tab tag goes to the view unchanged. Once the command has run, this state keeps no record
     * of which tab was opened.
     */
    override fun showTypeSelectable(tabTag: String) {
        val command = ShowTypeSelectableCommand(tabTag)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showTypeSelectable(tabTag)
        viewCommands.afterApply(command)
    }

    inner class ShowTypeSelectableCommand(val tabTag: String) :
        ViewCommand<ProfileTransportView>("showTypeSelectable", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showTypeSelectable(tabTag)
    }

    override fun openStsEdit(id: Long) {
        val command = OpenStsEditCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openStsEdit(id)
        viewCommands.afterApply(command)
    }

    inner class OpenStsEditCommand(val id: Long) :
        ViewCommand<ProfileTransportView>("openStsEdit", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.openStsEdit(id)
    }

    override fun openDcPreview(id: Long) {
        val command = OpenDcPreviewCommand(id)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDcPreview(id)
        viewCommands.afterApply(command)
    }

    inner class OpenDcPreviewCommand(val id: Long) :
        ViewCommand<ProfileTransportView>("openDcPreview", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.openDcPreview(id)
    }

    /**
     * vehiclePlate and policyId stay paired in one command, so a call made while detached later
     * opens the policy with the plate it was called with.
     */
    override fun showPolicyInfo(vehiclePlate: String, policyId: Long) {
        val command = ShowPolicyInfoCommand(vehiclePlate, policyId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPolicyInfo(vehiclePlate, policyId)
        viewCommands.afterApply(command)
    }

    inner class ShowPolicyInfoCommand(val vehiclePlate: String, val policyId: Long) :
        ViewCommand<ProfileTransportView>("showPolicyInfo", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showPolicyInfo(vehiclePlate, policyId)
    }

    /**
     * All three strings may be null and are kept as given. Like the other screen openings, the
     * command is dropped after its one run.
     */
    override fun showPhotoScreen(images: String?, transactionId: String?, path: String?) {
        val command = ShowPhotoScreenCommand(images, transactionId, path)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showPhotoScreen(images, transactionId, path)
        viewCommands.afterApply(command)
    }

    inner class ShowPhotoScreenCommand(val images: String?, val transactionId: String?, val path: String?) :
        ViewCommand<ProfileTransportView>("showPhotoScreen", OneExecutionStateStrategy::class.java) {

        override fun apply(mvpView: ProfileTransportView) = mvpView.showPhotoScreen(images, transactionId, path)
    }
}
