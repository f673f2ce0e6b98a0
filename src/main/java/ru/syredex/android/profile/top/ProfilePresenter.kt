/*
 * Builds the profile screen's list for ProfileView: transport, personal documents, organizations
 * and saved bank cards, with promo banner rows placed in front. On first attach it reads the
 * feature flags, then fetches the bank cards, and only after that subscribes to the documents, so
 * each documents snapshot is merged with the card cache held in bankCards. Each snapshot clears
 * and rebuilds the shared items list. Every change, whether a snapshot, a card event or loaded
 * banners, goes out through updateViewState, which adds bannerItems and works out the grid
 * segments and the highlighted positions. Card removals and updates arrive as timestamp streams
 * and patch items in place instead of rebuilding it.
 */
package ru.syredex.android.profile.top

import analytics.AnalyticsManager
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import coroutines.CoroutineDispatcherProvider
import coroutines.scopeFor
import documents.SubscribeToDocumentsUseCase
import policy.status.PolicyStatusUseCase
import policy.status.TransportWithPolicyStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import features.FeatureManager
import preferences.PreferencesManager
import matching.DocumentsMatcher
import payment.GetRecurringCardsUseCase
import app.profile.menu.DocumentType
import profile.ProfileView
import app.profile.menu.TimestampHolder
import app.profile.menu.TimestampStore
import promo.PromoBanner
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import ru.syredex.android.R
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutineWithRxPresenter
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.PushNotificationHelper
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import rows.AddDocumentItem
import rows.DocumentItem
import rows.DocumentItemComparator
import adapter.HeaderItem
import rows.MissingDocumentItem
import rows.OrganizationItem
import rows.TransportItem
import rx.ResultCallback
import support.SupportPresenterConnectorHolder as SupportActions
import support.SupportPresenterConnector
import utils.CardIcons
import util.flattenWith
import util.formatPlateNumber
import util.handleNotificationIntent
import utils.ignoreError
import util.isHttpUrl
import util.trackSource
import vehicle.VehicleNumberParser
import widget.WidgetSyncModel

class ProfilePresenter(
    coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val widgetSyncModel: WidgetSyncModel,
    private val context: Context,
    private val featureManager: FeatureManager,
    private val subscribeToDocumentsUseCase: SubscribeToDocumentsUseCase,
    private val getAndSavePolicyStatusesUseCase: PolicyStatusUseCase,
    private val analyticsManager: AnalyticsManager,
    private val preferencesManager: PreferencesManager,
    private val getRecurringCardsUseCase: GetRecurringCardsUseCase,
    private val deleteBankCardSubject: TimestampStore,
    private val updateBankCardsSubject: TimestampHolder,
    private val notificationModel: NotificationModel,
    private val notificationHelper: PushNotificationHelper,
) : BaseCoroutineWithRxPresenter<ProfileView>(coroutineDispatcherProvider), PromoBannersHandler, SupportActions {

    /**
     * Document kind returned by the add-document flow; it maps to an analytics label and to a
     * DocumentType, and crosses screens as a Parcelable.
     */
    enum class AddingResult : Parcelable {
        TRANSPORT,
        ORGANIZATION,
        DL,
        INN,
        PASSPORT,
        SNILS;

        fun getLabelRes(): Int {
            return when (this) {
                TRANSPORT -> R.string.profile_document_added_picker_question_transport
                DL -> R.string.profile_document_added_picker_question_dl
                ORGANIZATION -> R.string.profile_document_added_picker_question_organization
                INN -> R.string.profile_document_added_picker_question_inn
                PASSPORT -> R.string.profile_document_added_picker_question_passport
                SNILS -> R.string.profile_document_added_picker_question_snils
            }
        }

        fun toDocumentType(): DocumentType {
            return when (this) {
                TRANSPORT -> DocumentType.TRANSPORT
                DL -> DocumentType.DL
                ORGANIZATION -> DocumentType.ORGANIZATION
                INN -> DocumentType.INN
                PASSPORT -> DocumentType.PASSPORT
                SNILS -> DocumentType.SNILS
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only the constant's name is written, and createFromParcel reads it back with valueOf, so
         * both sides must agree on the enum names; a null string makes createFromParcel throw.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        class ParcelCreator : Parcelable.Creator<AddingResult> {
            override fun createFromParcel(parcel: Parcel): AddingResult {
                return AddingResult.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AddingResult?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AddingResult> = ParcelCreator()
        }
    }

    companion object {
        private val SPECIAL_IDS = setOf(1L, 2L, 7L)
    }

    /**
     * Document and card rows in display order, without banners; rebuilt by loadDocuments and
     * patched by addCardItem and removeCard.
     */
    private val items = mutableListOf<Any>()
    /**
     * Rows of the first loaded banner with id 10123; updateViewState puts them in front of items.
     */
    private val bannerItems = mutableListOf<Any>()
    /**
     * Card cache filled before the documents load; loadDocuments, removeCard and openDocument read
     * it, so it must match the card rows in items.
     */
    private var bankCards: MutableList<PaymentRecurringInfoResponse.BankCard> = mutableListOf()
    /**
     * Of these ids, onBannersLoaded only shows the rows of 10123.
     */
    override val bannerIds: List<Int> = listOf(10123, 10507)

    private var isOrganizationsEnabled = false
    private var isPaymentsEnabled = false
    private var isNotificationsEnabled = false
    private var isPrepayEnabled = false
    private var isHideOrganizations = false
    private var isTransportTooltipEnabled = false

    /**
     * Pending delayed loader, cancelled when loading ends before the delay runs out.
     */
    private var loadingJob: Job? = null
    /**
     * Must be set through setSavedState before onFirstViewAttach, which reads it for the
     * notification intent and source tracking.
     */
    private var savedInstanceState: Bundle? = null
    override lateinit var promoBannersProducer: PromoBannersProducer
    override lateinit var supportPresenterConnector: SupportPresenterConnector

    /**
     * Flags are read once here, on first attach, before loadDocuments and showMessageIfNeeded use
     * them.
     */
    private fun loadFeatureFlags() {
        isPrepayEnabled = featureManager.isEnabled(301)
        isHideOrganizations = featureManager.isEnabled(212)
        isTransportTooltipEnabled = featureManager.isEnabled(352)
        isOrganizationsEnabled = featureManager.isEnabled(386)
        isPaymentsEnabled = featureManager.isEnabled(290)
        isNotificationsEnabled = featureManager.isEnabled(12003)
    }

    private fun showMessageIfNeeded() {
        if (isNotificationsEnabled) {
            showMessageRes(R.string.analytics_event_screen_profile_notice)
            viewState.showVerifyDocumentBanner()
        }
    }

    /**
     * The loader shows only when loading lasts past 1000 ms: if the documents arrive after 400 ms,
     * the false call cancels loadingJob before showLoading(true) runs.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            scopeFor(this@ProfilePresenter).launch {
                // the loader is shown only if loading takes longer than a second
                loadingJob = async {
                    delay(1000)
                    viewState.showLoading(true)
                }
            }
        } else {
            // Hiding is sent even when no loader was shown, so the view always ends in the
            // non-loading state.
            loadingJob?.cancel()
            loadingJob = null
            viewState.showLoading(false)
        }
    }

    /**
     * Order matters: flags come first, because the card and document chain started by
     * loadBankCards reads them. promoBannersProducer must already be assigned, or the last call
     * throws for an uninitialized lateinit property.
     */
    override fun onFirstViewAttach() {
        savedInstanceState?.handleNotificationIntent(notificationModel, notificationHelper)
        savedInstanceState?.trackSource(analyticsManager)

        loadFeatureFlags()
        incrementProfileOpenCount()
        logProfileOpened()
        loadBankCards()
        subscribeDeleteCards()
        subscribeUpdateCards()
        loadPromoBanners()

        startWidgetSync()
        showMessageIfNeeded()

        promoBannersProducer.load()
    }

    /** Back from another screen, the documents are read again: it may have added, changed or removed one. */
    override fun attachView(view: ProfileView?) {
        // The refresh is requested before the view is attached, so the next snapshot reaches the
        // new view.
        subscribeToDocumentsUseCase.refresh()
        super.attachView(view)
    }

    private fun isNewFeatureEnabled(): Boolean {
        return featureManager.isEnabled(326)
    }

    fun setSavedState(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
    }

    private fun logProfileOpened() {
        analyticsManager.sendEvent(R.string.analytics_event_open_personal_profile)
    }

    private fun incrementProfileOpenCount() {
        // Read-then-write increment of a persisted counter; two calls raise it by two.
        val currentCount = preferencesManager.getLong("pref_profile_open_count")
        preferencesManager.putLong("pref_profile_open_count", currentCount + 1)
    }


    /**
     * Documents load only after the card request finishes, whether it succeeds or fails, so the
     * first snapshot already has the cards to add as rows.
     */
    private fun loadBankCards() {
        setLoadingState(true)
        interact(getRecurringCardsUseCase, GetRecurringCardsUseCase.Params(null, null)) {
            showLoading(false)
            onSuccess(false) { result ->
                if (!result.isNullOrEmpty()) {
                    bankCards = result.toMutableList()
                }
                loadDocuments()
            }
            // A card failure is swallowed, so the documents still load, just without bank cards.
            onError(false) { throwable ->
                ignoreError(throwable)
                loadDocuments()
            }
        }
    }

    /**
     * A positive timestamp value is taken as the id of a card to drop from the cache and the list;
     * zero and negative values are ignored.
     */
    private fun subscribeDeleteCards() {
        subscribe(deleteBankCardSubject.observeTimestamp(), object : ResultCallback<Long>() {
            override fun onError(e: Throwable?) {
                e?.let { ignoreError(it) }
            }

            override fun onSuccess(cardId: Long) {
                if (cardId > 0) {
                    removeCard(cardId)
                }
            }

            override fun onCancel() {
            }
        })
    }

    /**
     * A positive value here triggers a fresh card fetch and adds that card's row through
     * deleteCard.
     */
    private fun subscribeUpdateCards() {
        subscribe(updateBankCardsSubject.observeTimestamp(), object : ResultCallback<Long>() {
            override fun onError(e: Throwable?) {
                e?.let { ignoreError(it) }
            }

            override fun onCancel() {
            }

            override fun onSuccess(cardId: Long) {
                if (cardId > 0) {
                    deleteCard(cardId)
                }
            }
        })
    }

    private fun defaultBankCardsHeader() =
        listOf(HeaderItem(context.getString(R.string.profile_bank_cards_header)))

    /**
     * With exactly one card in the cache, the card section is new, so the header is added along
     * with the row. With any other count, only the row for the card whose id matches cardId is
     * added, and nothing is added if no card matches.
     */
    private fun addCardItem(cardId: Long) {
        if (bankCards.size != 1) {
            val addingCard = bankCards.firstOrNull { card ->
                card.id.toLong() == cardId
            }
            addingCard?.let { items.add(toBankCardItem(it)) }
        } else {
            // Both go to the end of items, which is where loadDocuments puts the card section.
            items.addAll(defaultBankCardsHeader() + toBankCardItem(bankCards[0]))
        }
        updateViewState(false)
    }


    /**
     * Refetches the cards and then adds the row for cardId; on error nothing in items changes.
     */
    private fun deleteCard(cardId: Long) {
        interact(getRecurringCardsUseCase, GetRecurringCardsUseCase.Params(null, null)) {
            showLoading(false)
            onSuccess(false) { result ->
                if (!result.isNullOrEmpty()) {
                    bankCards = result.toMutableList()
                }
                addCardItem(cardId)
            }
            onError(false) { throwable -> ignoreError(throwable) }
        }
    }

    /**
     * Removes the card from both the cache and the rows; the view updates only when a matching row
     * was found.
     */
    private fun removeCard(cardId: Long) {
        // Удалить из коллекции кэша
        val indexOfCard = bankCards.indexOfFirst { card ->
            card.id
                .toLong() == cardId
        }
        if (indexOfCard != -1) {
            bankCards.removeAt(indexOfCard)
        }

        // Удалить из UI
        val itemIndex = items.indexOfFirst { item ->
            if (item is DocumentItem) {
                item.type == DocumentType.BANK_CARD && item.id == cardId
            } else {
                false
            }
        }

        if (itemIndex != -1) {
            removeItem(itemIndex)
            if (bankCards.isEmpty()) {
                // Если карт больше нет, то удаляем заголовок
                removeItem(items.lastIndex)
            }
            updateViewState(false)
        }
    }

    private fun removeItem(index: Int) = items.removeAt(index)

    private fun loadPromoBanners() {
        // Errors of the policy-status use case are ignored; the banners shown do not depend on it.
        executeWithErrorHandler(getAndSavePolicyStatusesUseCase) { throwable: Throwable -> ignoreError(throwable) }
    }

    /**
     * Each Completed sync status starts another policy-status load; other statuses are ignored.
     */
    private fun startWidgetSync() {
        scopeFor(this).launch {
            widgetSyncModel.observeSyncStatus().collect { status ->
                if (status is WidgetSyncModel.Status.Completed) {
                    loadPromoBanners()
                }
            }
        }
    }


    /**
     * For each snapshot, items is cleared and rebuilt from scratch, so later snapshots replace the
     * list rather than append to it. bankCards must already be loaded, because the card rows are
     * built from it.
     */
    private fun loadDocuments() {
        interactFlow(subscribeToDocumentsUseCase) {
            onSuccess { snapshot: SubscribeToDocumentsUseCase.DocumentsSnapshot ->
                val paidCT = mutableListOf<String>()

                // STS numbers of all transports; these are matched against driver licenses to flag
                // a license as ready for auto-pay.
                snapshot.transports.forEach { info -> info.transport.sts?.number?.let { paidCT.add(it) } }

                val paidDT = mutableListOf<String?>()

                // Driver license numbers; these are matched against each transport's STS number to
                // flag the transport as ready for payment.
                snapshot.driverLicenses.forEach { paidDT.add(it.number) }

                // Highest id first: ids 3, 9, 5 come out as 9, 5, 3.
                val sortByDate = Comparator<TransportItem> { a, b -> compareValues(b.id, a.id) }

                // With organizations on, transport owned by an organization is left out here; it
                // is counted under its organization instead.
                val transportItems = if (isOrganizationsEnabled) {
                    snapshot
                        .transports
                        .filter { !it.transport.isOrganizationTransport }
                        .map { it.toTransportItem(paidDT) }
                        .sortedWith(sortByDate)
                } else {
                    snapshot
                        .transports
                        .map { it.toTransportItem(paidDT) }
                        .sortedWith(sortByDate)
                }

                val dlItems = snapshot
                    .driverLicenses
                    .map { it.toDocumentItem(paidCT) }

                val innItems = snapshot
                    .inns
                    .map { item ->
                        val name = item.title

                        // With no title, the number is used as the row's name too.
                        DocumentItem(
                            item.id,
                            DocumentType.INN,
                            item.number,
                            name ?: item.number,
                            R.drawable.ic_doc_inn
                        )
                    }

                val organizationItems = snapshot
                    .organizations
                    .map { item ->
                        val transportsCount = if (isOrganizationsEnabled) {
                            snapshot.transports.count { it.transport.sts?.organizationId == item.id }
                        } else {
                            null
                        }

                        OrganizationItem(
                            item.id,
                            item.name,
                            item.inn,
                            item.address,
                            transportsCount
                        )
                    }

                val passportItems = snapshot
                    .passports
                    .map { item ->
                        val name = item.title

                        DocumentItem(
                            item.id,
                            DocumentType.PASSPORT,
                            item.number,
                            name ?: item.number,
                            R.drawable.ic_doc_passport
                        )
                    }

                val snilsItems = snapshot
                    .snilsList
                    .map { item ->
                        val name = item.title

                        DocumentItem(
                            item.id,
                            DocumentType.SNILS,
                            item.number,
                            name ?: item.number,
                            R.drawable.ic_doc_snils
                        )
                    }

                // Built before items is cleared; they are only added after the other sections.
                val bankCardItems = bankCards.map { toBankCardItem(it) }
                items.clear()
                val transportList: List<Any> =
                    listOf(HeaderItem(context.getString(R.string.profile_transport_header))) +
                            if (transportItems.isNotEmpty()) {
                                val result = mutableListOf<Any>()
                                result.addAll(transportItems)

                                if (featureManager.isEnabled(327)) {
                                    result.add(AddDocumentItem(DocumentType.TRANSPORT))
                                }

                                result.flattenWith(DocumentItemComparator())
                            } else {
                                listOf(AddDocumentItem(DocumentType.TRANSPORT))
                            }

                // Filled document types come first, then one placeholder for each empty type. For
                // example, a snapshot with only a passport gives: header, the passport row, then
                // missing rows for DL, INN and SNILS.
                val driverLicense: List<Any> =
                    listOf(HeaderItem(context.getString(R.string.profile_documents_header))) +
                            dlItems +
                            innItems +
                            passportItems +
                            snilsItems +
                            (if (dlItems.isEmpty()) listOf(
                                MissingDocumentItem(
                                    DocumentType.DL
                                )
                            ) else emptyList<Any>()) +
                            (if (innItems.isEmpty()) listOf(
                                MissingDocumentItem(
                                    DocumentType.INN
                                )
                            ) else emptyList<Any>()) +
                            (if (passportItems.isEmpty()) listOf(
                                MissingDocumentItem(
                                    DocumentType.PASSPORT
                                )
                            ) else emptyList<Any>()) +
                            (if (snilsItems.isEmpty()) listOf(
                                MissingDocumentItem(
                                    DocumentType.SNILS
                                )
                            ) else emptyList<Any>())

                // When the hide flag is on, the whole section, header included, is dropped.
                val organizationList: List<Any> = if (isHideOrganizations) {
                    emptyList()
                } else {
                    listOf(HeaderItem(context.getString(R.string.profile_organizations_header))) +
                            if (organizationItems.isNotEmpty()) {
                                organizationItems.flattenWith(DocumentItemComparator())
                            } else {
                                listOf(AddDocumentItem(DocumentType.ORGANIZATION))
                            }
                }
                // Банковские карты
                val bankCardsList = defaultBankCardsHeader() + bankCardItems
                // Всё вместе
                items.addAll(transportList + driverLicense + organizationList)
                // The card section is added last and only when cards exist; removeCard and
                // addCardItem rely on it being at the end.
                if (bankCardItems.isNotEmpty()) items.addAll(
                    bankCardsList
                )

                // The loader is stopped before the list is sent, and the first render highlights
                // the document rows.
                setLoadingState(false)

                updateViewState(true)
            }
        }
    }

    private fun Dl.toDocumentItem(stsNumbers: List<String?>): DocumentItem {
        // Auto-pay needs both the payments flag and a match between the license number and some
        // STS number.
        val isReadyForAutoPay = DocumentsMatcher.hasIntersection(listOf(number), stsNumbers) && isPaymentsEnabled
        return DocumentItem(
            id,
            DocumentType.DL,
            number.formatPlateNumber(),
            title,
            R.drawable.ic_doc_driving_licence,
            isReadyForAutoPay
        )
    }

    private fun TransportWithPolicyStatus.toTransportItem(list: List<String?>): TransportItem {
        val transport = this.transport
        val id = transport.id
        val certificate = transport.plateNumber
        // The brand and model are joined only when both are non-empty; otherwise number is empty
        // and the title falls back further.
        val number = transport.sts?.brand.takeIf { !it.isNullOrEmpty() }?.let {
            val series = transport.sts?.model
            if (!series.isNullOrEmpty()) {
                "${transport.sts?.brand} ${transport.sts?.model}"
            } else {
                ""
            }
        } ?: ""

        val parser = VehicleNumberParser(certificate)

        // Иконка
        val iconRes = when (parser.type()) {
            VehicleNumberParser.VehicleType.MOTO -> R.drawable.ic_transport_car_moto
            VehicleNumberParser.VehicleType.TRAILER -> R.drawable.ic_transport_car_trailer
            else -> R.drawable.ic_transport_car
        }

        // Наименование
        // 1. Новое имя транспорта (если задано)
        val customName = transport.customName
        // Title order: a non-blank custom name; if brand and model are empty, the label of the
        // parsed vehicle type, else the formatted STS number, else an empty string; otherwise
        // brand and model.
        val title = when {
            customName.isNotBlank() -> customName
            // 2. Наименование вида транспорта, иначе номер СТС
            number.isBlank() -> parser.type()?.let {
                val resId = when (it) {
                    VehicleNumberParser.VehicleType.AUTO -> R.string.transport_car
                    VehicleNumberParser.VehicleType.MOTO -> R.string.transport_moto
                    VehicleNumberParser.VehicleType.TRAILER -> R.string.transport_trailer
                }
                context.getString(resId)
            } ?: (transport.sts?.number?.formatPlateNumber() ?: "")

            else -> number
        }

        // Информация под наименованием: госномер, иначе номер СТС
        val subtitle = when {
            // A blank plate number is replaced by the STS number in a formatted string, or by an
            // empty string when there is no STS.
            certificate.isBlank() -> {
                transport.sts?.let { context.getString(R.string.covidpay_reason_cert, it.number.formatPlateNumber()) }
                    ?: ""
            }

            else -> certificate
        }

        val isReadyForAutoPay = transport.sts?.isPrepayAvailable == true && isPrepayEnabled

        // A prepay-ready transport gets the urgent label; a plate with no STS gets the notice;
        // everything else gets none.
        val policy = when {
            isReadyForAutoPay -> context.getString(R.string.policy_urgency_urgent)
            certificate.isNotBlank() && transport.sts == null -> context.getString(R.string.policy_urgency_notice)
            else -> null
        }

        // Payment readiness needs an STS, a match between its number and a driver license number,
        // and the payments flag.
        val isReadyForPayment = transport.sts != null &&
                DocumentsMatcher.hasIntersection(list, listOf(transport.sts?.number)) && isPaymentsEnabled

        return TransportItem(id, iconRes, title, subtitle, certificate.isNotEmpty(), policy, isReadyForPayment, policyStatus)
    }

    private fun toBankCardItem(card: PaymentRecurringInfoResponse.BankCard) =
        DocumentItem(
            card.id.toLong(),
            DocumentType.BANK_CARD,
            card.cardNumber,
            iconRes = getCardIconRes(card)
        )

    /**
     * Flag 326 picks the icon by card type; otherwise the icon is picked from the card number.
     */
    private fun getCardIconRes(card: PaymentRecurringInfoResponse.BankCard): Int {
        return if (isNewFeatureEnabled()) {
            CardIcons.byType(card.cardType)
        } else {
            CardIcons.byName(card.cardNumber)
        }
    }


    /**
     * When items is empty, the list is sent empty and banners are not shown on their own.
     */
    private fun updateViewState(showHighLight: Boolean) {
        var result: List<Any>
        if (items.isEmpty()) {
            result = items
        } else {
            result = mutableListOf()
            result.addAll(bannerItems)
            result.addAll(items)
        }
        // The documents' rows go two to a line; headers, cars, organizations and banners take the whole line.
        val gridPositions = mutableListOf<AdapterGridSegment>()
        // Runs of rows with the same span count are merged into one segment. For example, header,
        // transport, header, doc, doc, missing gives spans 1,1,1,2,2,2, that is segments 0..2 with
        // span 1 and 3..5 with span 2.
        result.forEachIndexed { index, item ->
            val spanCount = if (item is DocumentItem || item is MissingDocumentItem) 2 else 1
            val last = gridPositions.lastOrNull()
            // Extends the open segment to the current index instead of starting a new one.
            if (last?.spanCount == spanCount) gridPositions[gridPositions.lastIndex] = last.copy(range = last.range.first..index)
            else gridPositions += AdapterGridSegment(index..index, spanCount)
        }
        viewState.setGridPositions(gridPositions)
        viewState.setItems(result)
        if (showHighLight) {
            // Highlights the positions of every DocumentItem, card rows included, and of the
            // missing placeholders for DL, INN, passport and SNILS; the positions count the banner
            // rows in front.
            val highlightPositions = result
                .mapIndexed { index, item -> index to item }
                .filter { (_, item) ->
                    val showHighlight = (item as? MissingDocumentItem)?.let {
                        when (it.type) {
                            DocumentType.DL,
                            DocumentType.INN,
                            DocumentType.PASSPORT,
                            DocumentType.SNILS -> true

                            else -> false
                        }
                    } ?: false

                    showHighlight || item is DocumentItem
                }
                .map { (index, _) -> index }
            viewState.highlightItems(highlightPositions)
        }
    }

    private fun openDocument(item: DocumentItem) {
        // A card opens with its cached data; when the card is no longer in the cache, nothing
        // opens.
        if (item.type == DocumentType.BANK_CARD) {
            val card = bankCards.firstOrNull { it.id.toLong() == item.id }
            if (card != null) {
                viewState.openBankCard(item.type, card)
            }
            return
        }
        viewState.openDocument(item.type, item.id)
    }

    /**
     * Any row type not matched here, such as a banner row, goes to the banner producer together
     * with params.
     */
    fun onItemClicked(item: Any, params: Bundle) {
        when (item) {
            is MissingDocumentItem -> {
                viewState.openAddDocument(item.type, R.string.profile_document_added_picker_question)
                showDocumentTypeMessage(item.type)
            }

            is DocumentItem -> openDocument(item)
            is TransportItem -> viewState.openDocument(DocumentType.TRANSPORT, item.id)
            is OrganizationItem -> viewState.openDocument(DocumentType.ORGANIZATION, item.id)
            else -> promoBannersProducer.handleItemClick(item, params)
        }
    }

    /**
     * Only the items of banner 10123 are used. If that banner or its items are missing, the old
     * banner rows stay and the view is not updated.
     */
    override fun onBannersLoaded(bannersData: List<PromoBanner>) {
        val analyzeInsurance = bannersData.firstOrNull { it.id == 10123 }

        analyzeInsurance?.items?.let {
            bannerItems.clear()
            bannerItems.addAll(it)
            updateViewState(true)
        }
    }

    /**
     * All four link hooks return false for every link.
     */
    override fun shouldOverrideUrl(url: String) = false
    override fun shouldOverrideUrlLoading(url: String) = false
    override fun shouldOverrideLink(link: String) = false
    override fun shouldOverrideDeepLink(link: String) = false

    /**
     * Opens the add-document view for the matching type with the addition-failed string, then
     * sends the added-document event labelled by getLabelRes.
     */
    fun onDocumentAdded(result: AddingResult) {
        viewState.openAddDocument(result.toDocumentType(), R.string.profile_document_addition_failed)
        showAddedLabel(result)
    }

    /**
     * Only the six addable types have a label; any other type, such as BANK_CARD, throws
     * IllegalArgumentException.
     */
    private fun showDocumentTypeMessage(type: DocumentType) {
        val documentName = when (type) {
            DocumentType.TRANSPORT -> context.getString(R.string.analytics_parameter_document_type_cli)
            DocumentType.ORGANIZATION -> context.getString(R.string.analytics_parameter_document_type_jur)
            DocumentType.DL -> context.getString(R.string.analytics_parameter_document_type_vu)
            DocumentType.INN -> context.getString(R.string.analytics_parameter_document_type_inn)
            DocumentType.PASSPORT -> context.getString(R.string.analytics_parameter_document_type_pass)
            DocumentType.SNILS -> context.getString(R.string.analytics_parameter_document_type_snils)
            else -> throw IllegalArgumentException("Unsupported DocumentType")
        }
        analyticsManager.sendEvent(
            R.string.analytics_event_screen_profile,
            mapOf("label" to documentName)
        )
    }

    private fun showAddedLabel(result: AddingResult) {
        analyticsManager.sendEvent(
            R.string.analytics_event_profile_document_added,
            mapOf("label" to context.getString(result.getLabelRes()))
        )
    }

    /**
     * The stored flag is set before the tooltip shows, so the tooltip appears at most once while
     * that preference is kept. It also needs the tooltip feature flag and needCheck.
     */
    fun showAddTransportTooltip(needCheck: Boolean) {
        val isShown = preferencesManager.getBoolean("pref_profile_add_transport_tooltip_shown")
        if (isTransportTooltipEnabled && needCheck && !isShown) {
            preferencesManager.putBoolean("pref_profile_add_transport_tooltip_shown", true)
            showMessageRes(R.string.analytics_event_screen_profile_notice_tooltip_show)
            viewState.showTooltip()
        }
    }

    /** The notice asks the user to check the documents: a tap marks the documents' rows. */
    fun onVerifyDocumentClicked() = updateViewState(true)

    /** The user came back from a banner's page: the banners load again, as it may have changed them. */
    fun onUrlClosed() = promoBannersProducer.load()

    /**
     * Sends the given analytics event and closes any open tooltip.
     */
    fun showMessage(messageEvent: Int) {
        showMessageRes(messageEvent)
        viewState.hideTooltip()
    }

    fun onOpenAction(action: String, eventClick: String) {
        viewState.openDeeplink(action)
    }

    /**
     * The click is logged even for a blank action. An http URL opens as a web page, and any other
     * non-blank string opens as an in-app action.
     */
    fun onLinkAction(action: String, eventClick: String) {
        logEvent(buildEventLabel(eventClick))
        if (action.isNotBlank()) {
            if (action.isHttpUrl()) {
                viewState.openUrl(action)
            } else {
                viewState.openAction(action)
            }
        }
    }

    //prefix for analytics labels
    private fun buildEventLabel(eventClick: String): String {
        return context.getString(R.string.analytics_event_screen_top_label_prefix) + eventClick
    }

    /**
     * Logs the prefixed click label, then asks the view to show a dialog for the action.
     */
    fun onActionWithEvent(action: String, eventClick: String) {
        logEvent(buildEventLabel(eventClick))
        viewState.showActionDialog(action, eventClick)
    }

    /**
     * A sync that reaches Completed reloads policy statuses through the collector started in
     * startWidgetSync.
     */
    fun refreshWidgets() {
        widgetSyncModel.sync()
    }

    private fun logEvent(eventLabel: String) {
        analyticsManager.sendNamedEvent(eventLabel)
    }

    /**
     * Sends the help analytics event before opening support.
     */
    fun onSupportClicked() {
        showMessageRes(R.string.analytics_event_screen_profile_help)
        supportPresenterConnector.openSupport()
    }

    private fun showMessageRes(res: Int) {
        analyticsManager.sendEvent(res)
    }
}
