/*
 * Drives the screen where a user pays selected fines, court orders or taxes. It reads the launch
 * arguments, loads the debts and their payment info, builds the rows the view shows, and keeps the
 * chosen payment method and save options in step with user actions. Loading takes one of three
 * routes: a document tab, a tax set, or ids given directly. All three end in loadPaymentInfo,
 * whose success handler sets up save options, method rows and the initial method in that order.
 * Click handlers change screenItemsMutable, selectedItemsList and paymentOptions in place and then
 * push the list to the view again. pay() checks the payer and the selection, builds PaymentData
 * and hands it to one of five method routes.
 */
package ru.syredex.android.prepay

import analytics.AnalyticsManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import banners.GetBannerWidgetByScreenUseCase
import cards.DeleteBankCardSubject
import com.google.android.gms.wallet.PaymentsClient
import features.FeatureManager
import preferences.PreferencesManager
import listitems.SpacerVO
import listitems.TitleVO
import app.navigation.Router as Navigator
import api.ApiException
import paymentmethods.CardItem
import paymentmethods.CardOrSbpItem
import paymentmethods.PaymentMethodItem
import paymentmethods.PaymentMethodsFooterItem
import paymentmethods.PaymentMethodsTitleItem
import paymentmethods.SavedCardItem
import paymentmethods.SavedSbpBankItem
import paymentmethods.SbpItem
import payments.CancelPaymentUseCase
import payments.PaymentSbpUseCase
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.Bank
import ru.syredex.android.common.notification.NotificationModel
import ru.syredex.android.common.notification.PushNotificationHelper
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.pager.FineTabItem
import ru.syredex.android.payment.PaymentTypesModel
import ru.syredex.android.payment.entities.PaymentData
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.prepay.adapter.viewobjects.AmountVO
import ru.syredex.android.prepay.adapter.viewobjects.DetailsToggleVO
import ru.syredex.android.prepay.adapter.viewobjects.DividerVO
import ru.syredex.android.prepay.adapter.viewobjects.FilledNameVO
import ru.syredex.android.prepay.adapter.viewobjects.NameObject
import ru.syredex.android.prepay.adapter.viewobjects.NameVO
import ru.syredex.android.prepay.adapter.viewobjects.PayeeVO
import ru.syredex.android.prepay.adapter.viewobjects.PaymentVO
import ru.syredex.android.prepay.adapter.viewobjects.PaymentsHeaderVO
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse
import ru.syredex.android.prepay.entity.PayeeInfo
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.prepay.entity.Person
import ru.syredex.android.prepay.entity.SbpPaymentData
import ru.syredex.android.prepay.usecase.GetAmountForOrdinancesUseCase
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase
import ru.syredex.android.uin.entity.UinInfoNumberData
import payment.GetSbpBanksUseCase
import kotlinx.coroutines.flow.map
import strings.StringProvider
import sync.FineSyncModel
import utils.CardIcons
import utils.GooglePaymentUtils
import utils.filterInstalledBanks
import util.handleNotificationIntent
import utils.isNetworkError
import utils.lastDigits
import extensions.logError
import utils.percentOf
import util.trackSource
import utils.toAnalyticsValue
import app.util.toPrepayPaymentType
import utils.toRubles

/**
 * Every mutable field below belongs to this presenter and is filled or changed by its own methods.
 * The view receives the results only through viewState calls.
 */
class PrepayPresenter(
    private val context: Context,
    private val model: PrepayModel,
    private val notificationModel: NotificationModel,
    private val googlePaymentsClient: PaymentsClient,
    private val pushNotificationHelper: PushNotificationHelper,
    private val preferencesManager: PreferencesManager,
    private val featureManager: FeatureManager,
    private val fineSyncModel: FineSyncModel,
    private val analyticsManager: AnalyticsManager,
    private val googlePaymentUtils: GooglePaymentUtils,
    private val getSbpBanksUseCase: GetSbpBanksUseCase,
    private val paymentSbpUseCase: PaymentSbpUseCase,
    private val deleteBankCardSubject: DeleteBankCardSubject,
    private val cancelPaymentUseCase: CancelPaymentUseCase,
    private val getBannerWidgetByScreenUseCase: GetBannerWidgetByScreenUseCase,
    private val getPaymentInfoUseCase: GetPaymentInfoUseCase,
    private val getAmountForOrdinancesUseCase: GetAmountForOrdinancesUseCase,
    private val stringProvider: StringProvider,
    private val navigator: Navigator
) : BasePresenter<PrepayView>() {

    /**
     * Set through setArguments before the view attaches. onFirstViewAttach starts nothing when it
     * is null or empty.
     */
    private var arguments: Bundle? = null
    /**
     * Handle of the running commission request. loadAmountForOrdinances disposes it before
     * starting a new one, so an older answer can't overwrite the amount row for a newer selection.
     */
    private var amountDisposable: u6.c_2? = null
    /**
     * Server texts for titles, subtitles, links and the commission description. buildScreenItems
     * falls back to string resources when a text is missing.
     */
    private var paymentTexts = PrepayModel.PaymentTexts()
    /**
     * The rows the view shows, in order. Handlers insert, remove or replace entries here and then
     * send the whole list again, so an index from indexOf is only valid until the list next
     * changes.
     */
    private var screenItemsMutable: MutableList<Any> = ArrayList()
    /**
     * Holds every loaded debt row, checked or not. isSelected on each row marks what will be paid,
     * and createPaymentData and the header totals read it.
     */
    private var selectedItemsList: List<PaymentVO> = ArrayList()
    /**
     * Payee detail rows that toggleDetails inserts under the details toggle. loadPaymentInfo sets
     * it to a single PayeeVO.
     */
    private var extraItemsList: List<Any> = ArrayList()
    private var paymentInfo: GetPaymentInfoUseCase.PaymentInfoResult? = null
    /**
     * Set first by recoverBundle and again at the start of loadPaymentInfo, so after a load it
     * matches the type the rows were built for.
     */
    private var paymentType = DebtType.FINE
    private var uinInfo: UinInfoNumberData? = null
    private var fsspTax = false
    private var offenceType = OffenceType.FINE
    /**
     * Amount for a partial payment. A zero in the arguments becomes null, and PaymentData and the
     * commission request turn null back into 0.
     */
    private var partialPayment: Long? = null
    private var partialPaymentEnabled = false
    private var bannerEnabled = false
    private var instantOnlyEnabled = false
    private var newPaymentMethodsEnabled = false
    private var infoShown = false
    private var fromSource = ""
    private var clickEvent = ""

    /**
     * A single mutable instance that the view receives through showPaymentOptions.
     * updatePaymentOptions and setupSaveOptions change its fields in place and never build a new
     * object.
     */
    private val paymentOptions = PaymentOptions(
        isSaveVisible = false,
        isSaveCard = false,
        isSaveSbp = false,
        isCardMethod = true,
        buttonTextRes = 2131953602,
        isSaveChecked = false
    )

    /**
     * The method pay() dispatches on. NOTHING stands for the plain card route, which the else
     * branch of pay() takes.
     */
    private var actionPaymentMethod = PaymentMethod.NOTHING
    /**
     * Both are recomputed by createPaymentData. fineSum covers every checked debt that is not an
     * order, taxes included. orderSum covers the checked orders.
     */
    private var fineSum: Long = 0L
    private var orderSum: Long = 0L
    private var paymentData: PaymentData? = null
    /**
     * Title and icon of the chosen saved card. onPaymentMethodSelected sets them, and the
     * large-amount dialog in handleCardPayment shows them.
     */
    private var cardTitleText: String = ""
    private var cardIcon: Int? = null
    internal var googlePayAvailable = false
    internal var paymentTypes = PaymentTypesModel.PaymentTypes(emptyList(), emptyList())
    private var recurrentInfo: MutableList<PaymentRecurringInfoResponse.BankCard>? = null
    /**
     * Delegates to recurrentInfo through a property reference, so reading or writing bankCards
     * reads or writes the same list.
     */
    internal var bankCards by ::recurrentInfo
    internal var paymentDetails: PrepayModel.PaymentDetails? = null
    internal var sbpBanks: List<app.garberex.GarbeRex> = emptyList()
    /**
     * Id and rebill token of the chosen saved card. getCardToken prefers selectedCardName over the
     * provider.
     */
    private var selectedCardId: Long? = null
    private var selectedCardName: String? = null
    /**
     * Payment method rows for the new method list. buildPaymentMethodItems rebuilds them after
     * each load, and the selection methods mark them.
     */
    private var itemsList: MutableList<PaymentMethodItem> = ArrayList()
    private var selectedGarbeRex: Bank? = null
    private var documentType: FineTabItem.Type? = null
    private var documentId: Long = 0L

    // Totals of the opened document and of the debts that were actually loaded
    private var documentTotals = Pair(0L, 0)
    /**
     * In both pairs, first is the amount sum and second is the number of debts. loadFines fills
     * selectedTotals, and checkTotalsChanged compares it with documentTotals.
     */
    private var selectedTotals = Pair(0L, 0)

    /**
     * These start as the ids from the arguments. createPaymentData then overwrites the fine and
     * order lists with the checked debts, and hasNoItemsToPay reads all three.
     */
    private var selectFinesId: List<Long> = emptyList()
    private var selectOrdersId: List<Long> = emptyList()
    private var selectTaxesId: List<Long> = emptyList()
    /**
     * Tax document to pay. When payTax is false, loadTaxes limits the load to this document's tax
     * ids.
     */
    private var documentOnPay: Tax.Document? = null
    private var payTax = false
    private var sbpBanksList: List<Bank> = emptyList()
    /**
     * Installed subset of sbpBanksList, recomputed by showSbpPayment each time the SBP sheet
     * opens.
     */
    private var sbpBanksFilteredList: List<Bank> = emptyList()
    private var sbpPaymentData: SbpPaymentData? = null
    private var paymentMethodLabel = ""
    private var fromFinesScreen = false
    /**
     * Whether the instant/partial payment switch is on. initFeatures sets the start value and
     * onPartialPaymentChanged updates it.
     */
    private var partialPaymentApplied = false

    /**
     * Feature flags are read first because loadWidgetBanner and the later steps depend on them.
     * recoverBundle must run before setTitle and loadDebts, since both use fields it fills.
     * Without non-empty arguments no request is started.
     */
    override fun onFirstViewAttach() {
        initFeatures()
        val args = arguments
        if (args != null && !args.isEmpty) {
            recoverBundle(args)
            args.handleNotificationIntent(notificationModel, pushNotificationHelper)
            args.trackSource(analyticsManager)
            setTitle()
            loadDebts()
            observeDeletedCards()
            loadWidgetBanner()
        }
    }

    fun setArguments(arguments: Bundle?) {
        this.arguments = arguments
    }

    /**
     * Example: with 443 on and 462 off, partial payment is enabled and applied from the start.
     * With 462 on, it is enabled too, but instantOnlyEnabled makes partialPaymentApplied start
     * false.
     */
    private fun initFeatures() {
        bannerEnabled = featureManager.isEnabled(461)
        partialPaymentEnabled = featureManager.isEnabled(443) || featureManager.isEnabled(462)
        instantOnlyEnabled = featureManager.isEnabled(462)
        newPaymentMethodsEnabled = featureManager.isEnabled(490)
        partialPaymentApplied = partialPaymentEnabled && !instantOnlyEnabled
    }

    private fun setTitle() {
        viewState.setTitle(2131953580)
    }

    /**
     * Only positive card ids are passed on. The handler removes the matching card from
     * recurrentInfo.
     */
    private fun observeDeletedCards() {
        subscribeObservable(deleteBankCardSubject.observe(), object : S6.a_2<Long>() {
            override fun t(cardId: Long) {
                if (cardId > 0L) {
                    onBankCardRemoved(cardId)
                }
            }

            override fun s() {}

            override fun onError(t: Throwable) {
                t.logError()
            }
        })
    }

    /**
     * The banner container is made visible before the request and hidden again if the request
     * fails. With the flag off it is hidden straight away.
     */
    private fun loadWidgetBanner() {
        if (bannerEnabled) {
            viewState.setBannerVisible(true)
            interact(getBannerWidgetByScreenUseCase, GetBannerWidgetByScreenUseCase.Screen.PREPAY) {
                onStart(false) { viewState.setBannerVisible(true) }
                onSuccess(false) { viewState.showBanner(it) }
                onError(false) { viewState.setBannerVisible(false) }
            }
        } else {
            viewState.setBannerVisible(false)
        }
    }

    /**
     * Used only on the document-tab route, after loadDocumentTotals. Each Finished state triggers
     * loadFines, so every completed sync reloads the debts and rebuilds the screen. A
     * SyncResult.Error is shown to the user, while errors of the stream itself are ignored.
     */
    private fun observeSyncState() {
        subscribeObservable(v7.f_2.b(fineSyncModel.observeSyncState().map { it.toSyncResult() }), object : S6.a_2<FineSyncModel.SyncResult>() {
            override fun t(syncResult: FineSyncModel.SyncResult) {
                if (syncResult is FineSyncModel.SyncResult.Finished) {
                    loadFines()
                } else if (syncResult is FineSyncModel.SyncResult.Error) {
                    onSyncError(syncResult.throwable)
                }
            }

            override fun s() {}

            override fun onError(t: Throwable) {}
        })
    }

    /**
     * From API 33 on, the typed getter is used. Below that, the value is cast with as?, so a value
     * of another type yields null instead of throwing.
     */
    private inline fun <reified T : Parcelable> getParcelableExtra(bundle: Bundle, key: String): T? =
        if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(key, T::class.java)
        } else {
            bundle.getParcelable<Parcelable>(key) as? T
        }

    /**
     * Missing id arrays become empty lists. The method string defaults to CARD and goes through
     * PaymentType.valueOf, which throws for a name not in the enum. offenceType is FINE only when
     * there are fines and no orders; every other mix, including both lists empty, gives ORDER.
     */
    private fun recoverBundle(bundle: Bundle) {
        selectFinesId = bundle.getLongArray(ARG_PAYMENT_IDS)?.toList() ?: emptyList()
        selectOrdersId = bundle.getLongArray(ARG_ORDER_IDS)?.toList() ?: emptyList()
        selectTaxesId = bundle.getLongArray(ARG_TAX_IDS)?.toList() ?: emptyList()
        paymentType = getParcelableExtra<DebtType>(bundle, ARG_TYPE) ?: DebtType.FINE
        documentOnPay = getParcelableExtra(bundle, ARG_DOCUMENT_ON_PAY)
        payTax = bundle.getBoolean(ARG_IS_PAY_TAX)
        paymentInfo = getParcelableExtra(bundle, ARG_FINE_INFO_RESPONSE)
        uinInfo = getParcelableExtra(bundle, ARG_UIN_INFO)
        val payment = bundle.getString(ARG_PAYMENT, CARD)
        actionPaymentMethod = PaymentType.valueOf(payment).toPrepayPaymentType()
        fsspTax = bundle.getBoolean(ARG_IS_TAX_IP_FSSP)
        offenceType =
            if (selectOrdersId.isEmpty() && selectFinesId.isNotEmpty())
                OffenceType.FINE
            else
                OffenceType.ORDER
        // getLong returns 0 for a missing key, so an absent value and zero both mean no partial
        // payment.
        bundle.getLong(ARG_PARTIAL_PAYMENT).run {
            partialPayment = if (this == 0L) null else this
        }
        fromSource = bundle.getString(K_FROM) ?: ""
        clickEvent = bundle.getString(K_CLICK_EVENT) ?: ""
        documentType = getParcelableExtra(bundle, ARG_DOCUMENT_TYPE)
        documentId = bundle.getLong(ARG_DOCUMENT_ID)
        fromFinesScreen = bundle.getBoolean(ARG_IS_FROM_FINES_PRELOAD_SCREEN)
    }

    /**
     * Takes one of three routes. With a document tab it loads totals, then waits for the sync,
     * then runs loadFines. With neither a tax document nor payTax it uses the given ids directly.
     * Otherwise loadTaxes looks up the tax ids. All three end in loadPaymentInfo, and fromPreload
     * reaches only the direct route.
     */
    private fun loadDebts(fromPreload: Boolean = false) {
        if (hasTabItem()) {
            loadDocumentTotals(selectFinesId, selectOrdersId)
        } else {
            val document = documentOnPay
            if (document == null && !payTax) {
                // The payment info received in the arguments goes along as result, inside the use
                // case params, together with the ids.
                loadPaymentInfo(
                    paymentType,
                    selectOrdersId.toList(),
                    selectFinesId,
                    selectTaxesId,
                    partialAmount = partialPayment,
                    fromPreload = fromPreload,
                    result = paymentInfo
                )
            } else {
                loadTaxes(payTax, document, partialPayment)
            }
        }
    }

    private fun reloadDebts() {
        loadDebts(true)
    }

    /**
     * Stores the totals of the opened document for checkTotalsChanged and then starts watching the
     * sync. On failure the loading indicator is hidden and the error shown.
     */
    private fun loadDocumentTotals(fineIds: List<Long>, orderIds: List<Long>) {
        subscribeSingle(model.getDocumentTotals(fineIds, orderIds), object : N6.c_2<Pair<Long, Int>>() {
            override fun b() {
                viewState.showLoading()
            }

            override fun onSuccess(result: Pair<Long, Int>) {
                documentTotals = result
                observeSyncState()
            }

            override fun onError(e: Throwable) {
                viewState.hideLoading()
                onLoadError(e)
            }
        })
    }

    /**
     * When payAll is true the document is ignored and every tax id is loaded. The ids then go to
     * loadPaymentInfo as TAX, with the loading indicator on.
     */
    private fun loadTaxes(payAll: Boolean, document: Tax.Document?, partialAmount: Long?) {
        val source = if (!payAll && document != null) model.getTaxIdsByDocument(document) else model.getAllTaxIds()
        subscribeSingle(source, object : N6.c_2<List<Long>>() {
            override fun b() {
                viewState.showLoading()
            }

            override fun onSuccess(result: List<Long>) {
                loadPaymentInfo(
                    DebtType.TAX,
                    emptyList(),
                    emptyList(),
                    result,
                    showLoading = true,
                    partialAmount = partialAmount
                )
            }

            override fun onError(e: Throwable) {
                viewState.hideLoading()
                onLoadError(e)
            }
        })
    }

    /**
     * A null documentType, or any type not listed, falls back to all debts. The mapping sums order
     * and fine amounts and counts both, storing them in selectedTotals as a side effect. It passes
     * on only the ids: orders first, fines second. Example: orders of 500 and 700 plus a fine of
     * 300 give selectedTotals (1500, 3).
     */
    private fun loadFines() {
        val fines = when (documentType) {
            FineTabItem.Type.ALL -> model.getAllDebts()
            FineTabItem.Type.CAR -> model.getCarDebts(documentId)
            FineTabItem.Type.DL -> model.getDriverLicenseDebts(documentId)
            FineTabItem.Type.INN -> model.getInnDebts(documentId)
            else -> model.getAllDebts()
        }
        val ids = fines.o { pair: Pair<List<Order>, List<Fine>> ->
            var fineTotal = 0L
            var orderTotal = 0L
            for (order in pair.first) {
                orderTotal += order.amount
            }
            for (fine in pair.second) {
                fineTotal += fine.amount
            }
            val count = pair.first.size + pair.second.size
            selectedTotals = Pair(orderTotal + fineTotal, count)

            Pair(pair.first.map { it.id }, pair.second.map { it.id })
        }
        subscribeSingle(ids, object : N6.c_2<Pair<List<Long>, List<Long>>>() {
            override fun onSuccess(pair: Pair<List<Long>, List<Long>>) {
                // pair.first goes into the orderIds slot and pair.second into fineIds, matching
                // how the mapping built the pair.
                loadPaymentInfo(DebtType.FINE, pair.first, pair.second, emptyList(), showLoading = true)
            }

            override fun onError(e: Throwable) {
                onLoadError(e)
            }
        })
    }

    /**
     * Orders come before fines, so the cap drops fines first. Example: 30 orders and 100 fines
     * make 130 ids, which are cut to the first 120 (all 30 orders and 90 fines). The cut list goes
     * only to the payment info request; loadDebtItems still loads rows for every id.
     */
    private fun buildItemList(type: DebtType, fineIds: List<Long>, orderIds: List<Long>, taxIds: List<Long>): List<Long> {
        val ids = ArrayList<Long>()
        when (type) {
            DebtType.TAX -> ids.addAll(taxIds)
            DebtType.FINE -> {
                ids.addAll(orderIds)
                ids.addAll(fineIds)
            }
        }
        return if (ids.size > MAX_ITEMS_COUNT) ids.subList(0, MAX_ITEMS_COUNT) else ids
    }

    /**
     * Debts are synced before their rows are read. For fines, the order rows come first and the
     * fine rows after, and that order carries into selectedItemsList and the expanded list.
     */
    private fun loadDebtItems(
        type: DebtType,
        orderIds: List<Long>,
        fineIds: List<Long>,
        taxIds: List<Long>,
        partialAmount: Long?
    ): r6.s_2<List<PaymentVO>> =
        when (type) {
            DebtType.TAX -> model.syncTaxes(taxIds).i { model.getTaxItems(taxIds, partialAmount) }
            DebtType.FINE -> model.syncDebts(orderIds, fineIds).i {
                r6.s_2.F(
                    model.getOrderItems(orderIds),
                    model.getFineItems(fineIds)
                ) { orders: List<PaymentVO>, fines: List<PaymentVO> -> orders + fines }
            }
        }

    /**
     * paymentType is set before anything else because buildScreenItems and the later analytics
     * read the field, not the parameter. Once the info arrives, the debt rows, payment types,
     * texts, saved cards and SBP banks are combined. The lambda stores each in its field and
     * returns the built rows. isTooMany compares only the fine ids with 99, separately from the
     * 120-id cap.
     */
    private fun loadPaymentInfo(
        type: DebtType,
        orderIds: List<Long>,
        fineIds: List<Long>,
        taxIds: List<Long>,
        showLoading: Boolean = false,
        partialAmount: Long? = null,
        fromPreload: Boolean = false,
        result: GetPaymentInfoUseCase.PaymentInfoResult? = null
    ) {
        paymentType = type
        val ids = buildItemList(type, fineIds, orderIds, taxIds)
        val isTooMany = fineIds.size > 99
        val source = getPaymentInfoUseCase.execute(
            GetPaymentInfoUseCase.Params(ids, type, partialAmount, result, fromPreload)
        ).i { info: GetPaymentInfoUseCase.PaymentInfoResult ->
            val items = loadDebtItems(type, orderIds, fineIds, taxIds, partialAmount)
            val types = model.getPaymentTypes(type, info.payees)
            val texts = model.getPaymentTexts()
            val cards = v7.i_2.c {
                // Set inside the same block that yields the saved cards, so it is known by the
                // time onSuccess calls selectPaymentMethod.
                googlePayAvailable = googlePaymentUtils.isReadyToPay(context, googlePaymentsClient)
                model.getRecurringCards()
            }.p(Q6.a_2.c())
            val banks = getSbpBanksUseCase.fetchBanks()
            r6.s_2.C(items, types, texts, cards, banks) { debts: List<PaymentVO>,
                                                          loadedTypes: PaymentTypesModel.PaymentTypes,
                                                          loadedTexts: PrepayModel.PaymentTexts,
                                                          loadedCards: List<PaymentRecurringInfoResponse.BankCard>,
                                                          loadedBanks: List<Bank> ->
                paymentInfo = info
                selectedItemsList = debts
                paymentTypes = loadedTypes
                paymentTexts = loadedTexts
                recurrentInfo = loadedCards.toMutableList()
                sbpBanksList = loadedBanks
                // Kept for toggleDetails, which inserts this row when the details of a single tax
                // are expanded.
                extraItemsList = listOf(PayeeVO(buildPayeeDetails(debts, info.payees)))
                buildScreenItems(debts, type, false)
            }
        }
        subscribeSingle(source, object : N6.c_2<List<Any>>() {
            override fun b() {
                if (showLoading) viewState.showLoading()
            }

            // The order of these steps matters. Save options need recurrentInfo from the lambda.
            // The method rows need the saved cards and SBP banks. The initial method is resolved
            // before selectPaymentMethod refreshes the options. paymentData is built before
            // reportPaymentEvent, which sends nothing while it is null. createPaymentData also
            // replaces the selected id lists that the next pay() checks.
            override fun onSuccess(result: List<Any>) {
                viewState.hideLoading()
                screenItemsMutable = result.toMutableList()
                // "A3" is the provider default used at every call site when the info carries no
                // provider.
                val provider = paymentInfo?.provider ?: "A3"
                setupSaveOptions(provider)
                buildPaymentMethodItems()
                val method = resolveMoneyTokenMethod(provider, type)
                updatePaymentMethodLabel(method)
                selectPaymentMethod(method)
                viewState.showItems(screenItemsMutable)
                if (isTooMany) viewState.showTooManyDebts()
                paymentData = createPaymentData()
                reportScreenOpened(if (type == DebtType.TAX) "tax" else "fine")
                reportPayer(paymentInfo?.payer)
                reportPaymentEvent()
                checkTotalsChanged()
            }

            override fun onError(e: Throwable) {
                viewState.hideLoading()
                onLoadError(e)
            }
        })
    }

    /**
     * Returns nine strings in a fixed order: uin of the first debt, receiver, INN, KPP, account,
     * bank name, BIK, correspondent account and KBK. Each missing value becomes an empty string.
     * Only the first payee is used, and with no payees the list is empty.
     */
    private fun buildPayeeDetails(items: List<PaymentVO>, payees: List<PayeeInfo>): List<String> {
        val info = payees.getOrNull(0) ?: return emptyList()
        val uin = items.getOrNull(0)?.uin
        return listOf(
            uin ?: "",
            info.receiver ?: "",
            info.inn ?: "",
            info.kpp ?: "",
            info.account ?: "",
            info.bankName ?: "",
            info.bik ?: "",
            info.correspondentAccount ?: "",
            info.kbk ?: ""
        )
    }

    /**
     * Returns the payments block (title, header, amount, details toggle or divider, spacer)
     * followed by the payer block (title, name, spacer). The header is a PaymentsHeaderVO for
     * several debts, or the only debt itself marked isSingle. Debt rows are not in the result;
     * expandHeader inserts them later. isExpanded only reaches the header.
     */
    private fun buildScreenItems(items: List<PaymentVO>, type: DebtType, isExpanded: Boolean): List<Any> {
        val isFine = type == DebtType.FINE

        // Reads the paymentType field. loadPaymentInfo has just set it to type, so the field and
        // the parameter agree here.
        fun getClickType(description: String?) =
            if (paymentType == DebtType.TAX)
                COMMISSION_ACCOMPANIMENT_TAX
            else if (!description.isNullOrEmpty())
                COMMISSION_DESCRIPTION
            else
                COMMISSION_ACCOMPANIMENT

        fun getLinkText(): String? {
            val text = if (type == DebtType.FINE) paymentTexts.fineLinkText else paymentTexts.taxLinkText
            return if (text.isNullOrEmpty()) null else text
        }

        // A server text wins. A missing or empty text falls back to the string resource for fines
        // or taxes; getSubtitle follows the same rule.
        fun getTitle(): String {
            val text = if (isFine) paymentTexts.fineTitle else paymentTexts.taxTitle
            return if (!text.isNullOrEmpty()) text
            else context.getString(if (isFine) 2131953576 else 2131953577)
        }

        fun getSubtitle(): String {
            val text = if (isFine) paymentTexts.fineSubtitle else paymentTexts.taxSubtitle
            return if (!text.isNullOrEmpty()) text
            else context.getString(if (isFine) 2131953581 else 2131953582)
        }

        // Taxes of 1000 rubles and more get a reduced commission or a cashback offer, depending on the feature
        fun createDiscountedAmountItem(
            total: Long,
            commission: Long,
            description: String?,
            fees: Long,
            clickType: String
        ): AmountVO? {
            if (paymentType != DebtType.TAX) return null
            // Both offers use the same threshold. When both features are on, the discount branch
            // is taken and the cashback is never built.
            val withDiscount = featureManager.isEnabled(449) && total >= 100000L
            val withCashback = featureManager.isEnabled(450) && total >= 100000L
            return if (withDiscount) {
                // The shown commission becomes percentOf(commission, 75), and the difference from
                // the full commission goes in as discountAmount.
                val discounted = percentOf(commission, 75)
                AmountVO(
                    discounted, total, getTitle(), getSubtitle(), description, fees, clickType, getLinkText(),
                    discountAmount = commission - discounted
                )
            } else if (withCashback) {
                AmountVO(
                    commission, total, getTitle(), getSubtitle(), description, fees, clickType, getLinkText(),
                    cashbackPercent = 7,
                    cashbackMonths = 2
                )
            } else {
                null
            }
        }

        // Uses a discount or cashback amount row when one applies. Otherwise it builds a plain row
        // with the full commission.
        fun createAmountItem(description: String?, commission: Long, total: Long, fees: Long): AmountVO {
            val clickType = getClickType(description)
            return createDiscountedAmountItem(total, commission, description, fees, clickType)
                ?: AmountVO(commission, total, getTitle(), getSubtitle(), description, fees, clickType, getLinkText())
        }

        // isLast marks the final debt row. It is set on the shared row objects, so it stays in
        // selectedItemsList as well.
        if (items.isNotEmpty()) {
            items[items.lastIndex].isLast = true
        }
        // Both sums count only checked debts. The header shows the amount, and the amount row
        // receives the fee total.
        val selectedAmount = items.filter { it.isSelected }.sumOf { it.amount }
        val fees = items.asSequence().filter { it.isSelected }.map { it.fee }.sum()

        val header: Any =
            if (items.size == 1) {
                items[0].also { it.isSingle = true }
            } else {
                PaymentsHeaderVO(type, items.count { it.isSelected }, items.size, selectedAmount, isExpanded)
            }

        // Commission and total come from the payment info as loaded. togglePaymentItem requests a
        // new commission and total whenever the checked set changes.
        val commission = paymentInfo?.commission ?: 0L
        val total = paymentInfo?.totalAmount ?: 0L
        val description = paymentTexts.description
        // The commission description is passed only with feature 180 on. Without it, getClickType
        // gets null and picks one of the accompaniment click types.
        val amount = createAmountItem(if (!featureManager.isEnabled(180)) null else description, commission, total, fees)

        val person = paymentInfo?.payer ?: Person("")
        // An unfilled payer gets the editable NameVO and a filled one gets FilledNameVO.
        // onFilledNameClick turns a FilledNameVO back into a NameVO.
        val nameItem: Any =
            if (!person.isFilled)
                NameVO(person, type, getDefaultPayerText())
            else
                FilledNameVO(person, type, getDefaultPayerText())

        // Only a single tax gets the expandable payee details. Every other case shows a plain
        // divider.
        val detailsItem: Any =
            if (type == DebtType.TAX && items.size == 1) DetailsToggleVO() else DividerVO()

        val payerBlock = listOf(TitleVO(getPayerSectionTitle()), nameItem, SpacerVO)
        val paymentsBlock = listOf(TitleVO(context.getString(2131953584)), header, amount, detailsItem, SpacerVO)

        val result = mutableListOf<Any>()
        result.addAll(paymentsBlock)
        result.addAll(payerBlock)
        return result
    }

    private fun onSyncError(throwable: Throwable) {
        viewState.hideLoading()
        onLoadError(throwable)
    }

    /**
     * An ApiException shows the server message, or a fallback resource when it has none. Other
     * errors get either a network message or a generic one.
     */
    private fun onLoadError(it: Throwable) {
        it.logError()
        val message =
            if (it is ApiException)
                it.error.message ?: context.getString(2131953943)
            else
                context.getString(if (it.isNetworkError()) 2131951991 else 2131953005)
        viewState.showError(message)
    }

    /**
     * Runs only on the document-tab route. A count difference takes priority. With equal counts, a
     * sum difference shows the other message, and equal totals show nothing. Example: document
     * (1500, 3) against loaded (1500, 2) gives the count message; (1500, 3) against (1200, 3)
     * gives the sum message.
     */
    private fun checkTotalsChanged() {
        if (hasTabItem()) {
            val message =
                if (documentTotals.second != selectedTotals.second) {
                    2131953621
                } else {
                    if (documentTotals.first == selectedTotals.first) return
                    2131953622
                }
            viewState.showTotalsChangedMessage(message)
        }
    }

    /**
     * Public entry for a commission recalculation with rows the view already holds.
     * loadAmountForOrdinances does the work.
     */
    fun onAmountChanged(
        position: Int,
        amountObject: AmountVO,
        headerObject: PaymentsHeaderVO,
        selectedIds: List<PaymentVO>,
        debtType: DebtType
    ) {
        loadAmountForOrdinances(position, amountObject, headerObject, selectedIds, debtType)
    }

    /**
     * For SBP only the option flag changes. For any other method, the choice is also stored per
     * debt type, along with a marker that the user touched it. setupSaveOptions prefers that
     * stored choice on the next load.
     */
    fun onSaveCardChanged(isSave: Boolean) {
        when (actionPaymentMethod) {
            PaymentMethod.SBP -> paymentOptions.isSaveSbp = isSave
            else -> {
                paymentOptions.isSaveCard = isSave
                when (paymentType) {
                    DebtType.TAX -> {
                        preferencesManager.putBoolean("pref_save_card_click_for_taxes", true)
                        preferencesManager.putBoolean("pref_save_card_value_for_taxes", isSave)
                    }
                    DebtType.FINE -> {
                        preferencesManager.putBoolean("pref_save_card_click_for_fines", true)
                        preferencesManager.putBoolean("pref_save_card_value_for_fines", isSave)
                    }
                }
            }
        }
    }

    /**
     * Only changes the flag and reports it. handleCardPayment reads the flag at the next payment.
     */
    fun onPartialPaymentChanged(isSelected: Boolean) {
        partialPaymentApplied = isSelected
        analyticsManager.sendEvent(if (isSelected) 2131952492 else 2131952491)
    }

    /**
     * The event goes out before pay(), so it is sent even when pay() stops because of an empty
     * payer or selection.
     */
    fun onPayClick() {
        viewState.hideKeyboard()
        val category =
            if (paymentType == DebtType.FINE) AnalyticsManager.AnalyticsCategory.FINES else AnalyticsManager.AnalyticsCategory.TAXES
        val params = mapOf(
            context.getString(2131952503) to "",
            "category" to category.value,
            context.getString(2131952506) to hasFilledPayer()
        )
        analyticsManager.sendEvent(2131952502, params)
        pay()
    }

    /**
     * An empty payer highlights the name row and stops. An empty selection scrolls to the debts
     * and stops; this check reads the id lists from the previous createPaymentData, not the
     * current checkboxes. Only then is the method saved and the data built and dispatched. The new
     * data is stored last, so isAboveLimit in the card route still reads the earlier value.
     */
    private fun pay() {

        if (highlightEmptyName(getSelectedNameIndex())) return

        if (hasNoItemsToPay()) {
            return
        }

        savePaymentMethod()

        val data = createPaymentData()

        when (actionPaymentMethod) {
            PaymentMethod.SBP ->
                handleSbpPayment(data)
            PaymentMethod.GOOGLE_PAY ->
                handleGooglePayPayment(data)
            PaymentMethod.SBP_SBER ->
                handleSbpSberPayment(data)
            PaymentMethod.SBP_SAVED ->
                handleSavedSbpPayment(data)
            else -> handleCardPayment(data)
        }

        paymentData = data
    }

    /**
     * A visible and checked save option upgrades the stored method: plain card becomes
     * CARD_RECURRING and SBP becomes SBP_SAVED. resolveMoneyTokenMethod reads the stored method
     * back on a later load when the current method is NOTHING.
     */
    private fun savePaymentMethod() {
        val saveVisible = paymentOptions.isSaveVisible
        val method =
            if (saveVisible && paymentOptions.isSaveCard && actionPaymentMethod == PaymentMethod.NOTHING)
                PaymentMethod.CARD_RECURRING
            else if (saveVisible && paymentOptions.isSaveSbp && actionPaymentMethod == PaymentMethod.SBP)
                PaymentMethod.SBP_SAVED
            else
                actionPaymentMethod
        model.savePaymentMethod(paymentInfo?.provider ?: "A3", paymentType, method)
    }

    private fun createPaymentData(): PaymentData {
        // Overwrites selectFinesId and selectOrdersId with the currently checked debts as a side
        // effect. The hasNoItemsToPay check in pay() therefore sees the ids stored by the previous
        // call (at load or at an earlier pay). Tax ids are not stored back.
        // The sums of the checked debts (taxes with the fines) are what the payment is made for.
        fineSum = selectedItemsList.filter { it.isSelected && it.itemType != PaymentData.ItemType.ORDER }.sumOf { it.amount }
        orderSum = selectedItemsList.filter { it.isSelected && it.itemType == PaymentData.ItemType.ORDER }.sumOf { it.amount }
        selectFinesId = selectedItemsList
            .filter { it.isSelected && it.itemType == PaymentData.ItemType.FINE }
            .map { it.id }
        selectOrdersId = selectedItemsList
            .filter { it.isSelected && it.itemType == PaymentData.ItemType.ORDER }
            .map { it.id }
        val taxes = selectedItemsList
            .filter { it.isSelected && it.itemType == PaymentData.ItemType.TAX }
            .map { it.id }

        // fee is the commission of the first amount row in the shown list, which
        // loadAmountForOrdinances keeps current. A null partialPayment is sent as 0, and banks
        // carries the full loaded SBP list.
        return PaymentData(
            fines = selectFinesId,
            orders = selectOrdersId,
            taxes = taxes,
            debtType = paymentType,
            person = getSelectedPersonItem(getSelectedNameIndex()),
            summary = fineSum,
            order = orderSum,
            cardToken = getCardToken(),
            merchant = getMerchant(),
            processParams = getFineDetails(),
            taxIPFSSP = fsspTax,
            partialPayment = partialPayment ?: 0L,
            source = fromSource,
            cardId = selectedCardId,
            saveCard = getSaveCardValue(),
            banks = sbpBanksList,
            fee = screenItemsMutable.filterIsInstance<AmountVO>().firstOrNull()?.commission ?: 0L,
        )
    }

    /**
     * Null when the save option is hidden. When it is shown, this returns the card choice whatever
     * the current method is.
     */
    private fun getSaveCardValue(): Boolean? =
        if (paymentOptions.isSaveVisible) paymentOptions.isSaveCard else null

    /**
     * Marks the name row as an error, disables the pay button and scrolls to the row. It returns
     * true so pay() stops. With no name row the index is -1 and nothing happens.
     */
    private fun highlightEmptyName(position: Int): Boolean {

        if (isPayerEmpty() && isValidIndex(position)) {
            val nameItem = screenItemsMutable[position] as NameVO

            screenItemsMutable[position] = nameItem.copy(isError = true)

            viewState.setPayButtonEnabled(false)
            viewState.showItems(screenItemsMutable)
            viewState.scrollToPosition(position)
            return true
        }
        return false
    }

    private fun isPayerEmpty() = !isPayerFilled()

    private fun isPayerFilled() = getSelectedPersonItem(getSelectedNameIndex()).isFilled

    private fun hasFilledPayer() = isPayerFilled() && isValidIndex(getSelectedNameIndex())

    /**
     * Returns -1 when no row is a NameObject. Callers check the result with isValidIndex before
     * using it.
     */
    private fun getSelectedNameIndex() = screenItemsMutable.indexOfFirst { it is NameObject }

    private fun isValidIndex(index: Int) = index > -1

    /**
     * Copies only the three name parts into a new Person. An unfilled payer, or a missing name
     * row, gives Person("").
     */
    private fun getSelectedPersonItem(index: Int) = if (isValidIndex(index)) {
        (screenItemsMutable[index] as NameObject).person.run {
            if (this.isFilled)
                Person(this.lastName, this.firstName, this.middleName)
            else Person("")

        }
    } else Person("")

    /**
     * Picks one of three routes. Above the limit, a confirmation dialog gets the data, the card
     * title, the icon and the partial flag. Otherwise, with partial payment enabled and applied,
     * the instant payment screen opens. In every other case the web payment page opens.
     */
    private fun handleCardPayment(paymentData: PaymentData) {
        reportPayClick(
            stringProvider.getString(2131952497),
            selectedItemsList,
            paymentData.totalAmount,
            paymentOptions,
            paymentType
        )

        if (isAboveLimit()) {
            viewState.showLargeAmountDialog(
                paymentData,
                cardTitleText,
                cardIcon,
                uinInfo,
                partialPaymentEnabled && partialPaymentApplied
            )
        } else if (partialPaymentEnabled && partialPaymentApplied) {
            analyticsManager.sendEvent(2131952493)
            viewState.openInstantPayment(paymentData, uinInfo)
        } else {
            navigator.fineScreens.openPaymentWeb(paymentData, uinInfo)
        }
    }

    /**
     * The amount is converted with toRubles for the Google Pay request. The view receives the
     * task, and onGooglePayJson handles the JSON that results from it.
     */
    private fun handleGooglePayPayment(paymentData: PaymentData) {
        reportPayClick(
            stringProvider.getString(2131952505),
            selectedItemsList,
            paymentData.totalAmount,
            paymentOptions,
            paymentType
        )

        val totalAmount = toRubles(paymentData.totalAmount).toString()
        val request = googlePaymentUtils.createPaymentDataRequest(
            totalAmount,
            paymentData.gatewayMerchantId,
            paymentData.gateway
        )
        val task = googlePaymentsClient.loadPaymentData(request)
        viewState.startGooglePay(task)
    }

    /**
     * The SBP save flag counts only while the option is shown. No bank is preselected on this
     * route.
     */
    private fun handleSbpPayment(paymentData: PaymentData) {
        reportPayClick(
            stringProvider.getString(2131952620),
            selectedItemsList,
            paymentData.totalAmount,
            paymentOptions,
            paymentType
        )

        val savePayment = paymentOptions.isSaveVisible && paymentOptions.isSaveSbp
        showSbpPayment(paymentData, savePayment, null)
    }

    /**
     * Stores the data first because registerSbpPayment reads the field, not a parameter.
     */
    private fun handleSbpSberPayment(paymentData: PaymentData) {
        reportPayClick(
            stringProvider.getString(2131952622),
            selectedItemsList,
            paymentData.totalAmount,
            paymentOptions,
            paymentType
        )
        this.paymentData = paymentData
        registerSbpPayment()
    }

    /**
     * Passes the bank picked in the method list, along with the SBP save flag as it stands.
     */
    private fun handleSavedSbpPayment(paymentData: PaymentData) {
        reportPayClick(
            stringProvider.getString(2131952621),
            selectedItemsList,
            paymentData.totalAmount,
            paymentOptions,
            paymentType
        )

        showSbpPayment(paymentData, paymentOptions.isSaveSbp, selectedGarbeRex)
    }

    /**
     * The response is only kept in sbpPaymentData. The start and error callbacks do nothing.
     */
    private fun registerSbpPayment() {
        val data = paymentData ?: return
        interact(paymentSbpUseCase, data) {
            onStart(false) {}
            onSuccess(false) { sbpPaymentData = it }
            onError(false) {}
        }
    }

    /**
     * The installed subset is recomputed only when banks were loaded; otherwise the filtered list
     * from the previous call is sent.
     */
    private fun showSbpPayment(paymentData: PaymentData, savePayment: Boolean, selectedBank: Bank?) {
        if (sbpBanksList.isNotEmpty())
            sbpBanksFilteredList = filterInstalledBanks(context, sbpBanksList)

        viewState.openSbpPayment(
            SbpPaymentData(sbpBanksFilteredList, sbpBanksList, paymentData, uinInfo),
            savePayment,
            selectedBank
        )
    }

    /**
     * Splits the checked debts into recurring and non-recurring and reports the count and sum of
     * each. A save flag is added only for the method whose save option is currently shown.
     */
    private fun reportPayClick(
        event: String,
        selected: List<PaymentVO>,
        sum: Long,
        options: PaymentOptions,
        type: DebtType
    ) {
        val regularAction = selected.filter { it.isSelected }
        val regularRecurrent = regularAction.filter { it.isRecurring }
        val regularDefault = regularAction.filter { it.isRecurring.not() }

        val params = LinkedHashMap<String, Any>()
        params[context.getString(2131952324)] = fromSource
        params[context.getString(2131952033)] = sum
        if (options.isSaveVisible && actionPaymentMethod == PaymentMethod.NOTHING) {
            params[context.getString(2131952617)] = toAnalyticsValue(options.isSaveCard)
        }
        if (options.isSaveVisible && actionPaymentMethod == PaymentMethod.SBP) {
            params[context.getString(2131952618)] = toAnalyticsValue(options.isSaveSbp)
        }
        params[context.getString(2131952365)] = type == DebtType.TAX
        params[context.getString(2131952399)] = regularDefault.size
        params[context.getString(2131952403)] = regularRecurrent.size
        params[context.getString(2131952405)] = regularRecurrent.sumOf { it.amount }
        params[context.getString(2131952400)] = regularDefault.sumOf { it.amount }

        analyticsManager.sendNamedEvent(event, params)
    }

    /**
     * The category is FSSP or TAXES for taxes and FINES otherwise. The method label is added only
     * when isNameSelectable is true. For taxes, the variant follows feature 449 before 450, the
     * same order buildScreenItems uses for discount and cashback.
     */
    private fun reportScreenOpened(categories: String) {
        val category =
            if (categories == "tax")
                if (fsspTax) AnalyticsManager.AnalyticsCategory.FSSP
                else AnalyticsManager.AnalyticsCategory.TAXES
            else
                AnalyticsManager.AnalyticsCategory.FINES

        val hasPartialPayment = partialPayment != null
        val methods = getAvailableMethodsText()

        val data = mutableMapOf<String, Any>(
            "category" to category.value,
            context.getString(2131952364) to hasPartialPayment,
            context.getString(2131952506) to hasFilledPayer()
        )
        if (methods.isNotEmpty()) {
            data[context.getString(2131952496)] = methods
        }
        if (paymentMethodLabel.isNotEmpty() && isNameSelectable()) {
            data[context.getString(2131952498)] = paymentMethodLabel
        }
        if (paymentType == DebtType.TAX) {
            val variant =
                if (featureManager.isEnabled(449)) 2131952521
                else if (featureManager.isEnabled(450)) 2131952522
                else null
            if (variant != null) {
                data[context.getString(2131952520)] = context.getString(variant)
            }
        }

        analyticsManager.sendEvent(2131952518, data)
    }

    /**
     * A missing payer is reported with the same event as an owner.
     */
    private fun reportPayer(person: Person?) {
        person?.let {
            if (person.isOwner)
                analyticsManager.sendEvent(2131952499)
            else
                analyticsManager.sendEvent(2131952500)
        } ?: analyticsManager.sendEvent(2131952499)
    }

    /**
     * Sends nothing until createPaymentData has stored the data.
     */
    private fun reportPaymentEvent() {
        paymentData?.let { analyticsManager.sendPaymentEvent(2131952466, it) }
    }

    /**
     * infoShown makes this report go out once per presenter.
     */
    private fun reportNameClick() {
        if (!infoShown) {
            infoShown = true
            analyticsManager.sendEvent(2131952501)
        }
    }

    /**
     * Inserts every loaded debt right after the header. collapseHeader removes the same number of
     * rows right after the header.
     */
    private fun expandHeader(header: PaymentsHeaderVO, notify: Boolean = true) {
        header.isExpanded = true

        val indexOfHeader = screenItemsMutable.indexOf(header)

        screenItemsMutable.addAll(indexOfHeader + 1, selectedItemsList)

        if (notify) viewState.showItems(screenItemsMutable)
    }

    private fun collapseHeader(
        header: PaymentsHeaderVO,
    ) {
        header.isExpanded = false

        val indexOfHeader = screenItemsMutable.indexOf(header)

        repeat(selectedItemsList.size) {
            screenItemsMutable.removeAt(indexOfHeader + 1)
        }
        viewState.showItems(screenItemsMutable)
    }

    /**
     * On expand, the payee rows go right after the toggle and a divider follows them, because
     * addAll at the same index lands before the divider just added. Collapsing removes every
     * DividerVO and PayeeVO in the list and replaces screenItemsMutable with a new list.
     */
    private fun toggleDetails(
        item: DetailsToggleVO,
    ) {
        val indexObject = screenItemsMutable.indexOf(item) + 1

        if (item.isExpanded) {
            screenItemsMutable.add(indexObject, DividerVO())
            screenItemsMutable.addAll(indexObject, extraItemsList)
        } else {
            screenItemsMutable = screenItemsMutable.filter { it !is DividerVO && it !is PayeeVO }.toMutableList()
        }
        viewState.showItems(screenItemsMutable)
    }

    fun onPaymentMethodOpened() {
        analyticsManager.sendEvent(2131952495)
        viewState.showPaymentMethodsDialog()
    }

    fun onSavedCardsInfoClick() {
        analyticsManager.sendEvent(2131952513)
        viewState.showSavedCardsInfo()
    }

    fun onSupportClick() {
        viewState.openSupportChat()
    }

    /**
     * Works out the title and icon for the chosen method, and falls back to the plain card through
     * resetToCard when a method can't be used. For CARD_RECURRING, a cardId matching a saved card
     * with a pan selects that card. A null cardId with saved cards selects the first card. A null
     * cardId with no cards, or cards not loaded yet, resets to NOTHING. With the new method list,
     * the rows are marked instead of showing title and icon.
     */
    fun onPaymentMethodSelected(paymentMethod: PaymentMethod, cardId: String?) {
        var method = paymentMethod
        var title = context.getString(2131953612)
        var icon: Int? = 2131231043
        selectedCardId = null

        fun resetToCard() {
            method = PaymentMethod.NOTHING
            selectedCardId = null
        }

        when (method) {
            PaymentMethod.NOTHING,
            PaymentMethod.SBP_SAVED -> selectedCardId = null
            PaymentMethod.SBP -> {
                selectedCardId = null
                title = context.getString(2131953605)
                icon = null
            }
            PaymentMethod.CARD_RECURRING -> {
                val cards = recurrentInfo
                if (cards != null) {
                    if (!cardId.isNullOrEmpty()) {
                        val card = cards.firstOrNull { it.id == cardId }
                        val pan = card?.pan
                        if (pan != null && pan.isNotEmpty()) {
                            title = getCardTitle(lastDigits(pan))
                            icon = if (isCardTypeIconEnabled()) getCardTypeIcon(card.cardType) else getCardNumberIcon(pan)
                            // toLong throws for an id that is not a number.
                            selectedCardId = cardId.toLong()
                            selectedCardName = card.rebillToken
                        }
                    } else if (cards.isNotEmpty() && cardId == null) {
                        val card = cards.first()
                        title = getCardTitle(lastDigits(card.pan))
                        icon = if (isCardTypeIconEnabled()) getCardTypeIcon(card.cardType) else getCardNumberIcon(card.pan)
                        selectedCardId = card.id.toLong()
                        selectedCardName = card.rebillToken
                    } else {
                        resetToCard()
                    }
                    cardTitleText = title
                    cardIcon = icon
                } else {
                    resetToCard()
                }
            }
            PaymentMethod.GOOGLE_PAY -> {
                if (googlePayAvailable && paymentTypes.types.contains(PaymentType.GOOGLEPAY)) {
                    title = context.getString(2131953583)
                    icon = 2131231201
                } else {
                    resetToCard()
                }
            }
            PaymentMethod.SBP_SBER -> {
                selectedCardId = null
                title = context.getString(2131953611)
                icon = 2131231228
            }
        }

        selectPaymentMethod(method)
        if (newPaymentMethodsEnabled) {
            updatePaymentMethodSelection(method, cardId)
        } else {
            viewState.showSelectedPaymentMethod(title, icon)
        }
    }

    private fun selectPaymentMethod(method: PaymentMethod) {
        // Google Pay that the device or the server doesn't offer is paid by the plain card shown.
        actionPaymentMethod = if (method == PaymentMethod.GOOGLE_PAY && !(googlePayAvailable && paymentTypes.types.contains(PaymentType.GOOGLEPAY))) PaymentMethod.NOTHING else method
        // Recomputes the save options for the new method, using the same provider default as the
        // other call sites.
        updatePaymentOptions(paymentInfo?.provider ?: "A3")

        // The new list only needs a refresh. The older view instead gets the method translated to
        // a PaymentType, with unavailable Google Pay shown as card.
        if (newPaymentMethodsEnabled) {
            viewState.showPaymentMethodsList()
        } else {
            val type = when (method) {
                PaymentMethod.SBP -> PaymentType.SBP
                PaymentMethod.GOOGLE_PAY ->
                    if (googlePayAvailable && paymentTypes.types.contains(PaymentType.GOOGLEPAY))
                        PaymentType.GOOGLEPAY
                    else
                        PaymentType.CARD
                PaymentMethod.SBP_SBER -> PaymentType.SBP_SBER
                else -> PaymentType.CARD
            }
            viewState.showPaymentMethod(type, paymentTypes)
        }

        // With partial payment enabled, the switch is shown instead of the save options, and an
        // analytics event goes out on every call.
        if (partialPaymentEnabled) {
            viewState.showInstantPaymentSwitch(partialPaymentApplied)
            analyticsManager.sendEvent(2131952494)
        } else {
            viewState.showPaymentOptions(paymentOptions)
        }
    }

    /**
     * A stored user choice always wins. Otherwise the default is true unless feature 255 is off
     * and the other flags say no. Example: with saved cards, 254 on and 256 off, the clause is
     * false and saving stays on. Without cards and with 253 off, it becomes true and saving starts
     * off.
     */
    private fun setupSaveOptions(provider: String) {
        updatePaymentOptions(provider)
        var saveCard = true
        val hasCards = recurrentInfo?.isNotEmpty() ?: false
        val clickKey = when (paymentType) {
            DebtType.TAX -> "pref_save_card_click_for_taxes"
            DebtType.FINE -> "pref_save_card_click_for_fines"
        }
        if (preferencesManager.getBoolean(clickKey)) {
            val valueKey = when (paymentType) {
                DebtType.TAX -> "pref_save_card_value_for_taxes"
                DebtType.FINE -> "pref_save_card_value_for_fines"
            }
            saveCard = preferencesManager.getBoolean(valueKey)
        } else if (!featureManager.isEnabled(255) &&
            (featureManager.isEnabled(256) ||
                (!hasCards || !featureManager.isEnabled(254)) && (hasCards || !featureManager.isEnabled(253)))
        ) {
            saveCard = false
        }
        // isSaveChecked was computed earlier from the old values. selectPaymentMethod in onSuccess
        // runs updatePaymentOptions again, and that refreshes it. isSaveSbp starts on whenever the
        // new method list is on.
        paymentOptions.isSaveCard = saveCard
        paymentOptions.isSaveSbp = newPaymentMethodsEnabled
    }

    /**
     * The card save option is shown only for the plain card route, when the debt type's feature is
     * on and the provider has its feature. Example: provider "moneta" with 295 on, 252 on and a
     * fine paid by plain card shows it. SBP shows its own save option only with the new method
     * list.
     */
    private fun updatePaymentOptions(provider: String) {
        val isInstantAvailable = provider == "A3" && featureManager.isEnabled(294)
        val isRegularAvailable = provider == "moneta" && featureManager.isEnabled(295)
        val saveFeature = when (paymentType) {
            DebtType.TAX -> 259
            DebtType.FINE -> 252
        }
        val savePayment = featureManager.isEnabled(saveFeature) &&
            (isInstantAvailable || isRegularAvailable) &&
            actionPaymentMethod == PaymentMethod.NOTHING
        val saveSbpChoice = newPaymentMethodsEnabled && actionPaymentMethod == PaymentMethod.SBP

        paymentOptions.buttonTextRes = getPaymentNameRes()
        paymentOptions.isCardMethod = isNotSbpPayment()
        paymentOptions.isSaveVisible = savePayment || saveSbpChoice
        paymentOptions.isSaveChecked =
            if (actionPaymentMethod == PaymentMethod.SBP) paymentOptions.isSaveSbp else paymentOptions.isSaveCard
    }

    /**
     * Does nothing when paymentData is null. Otherwise the stored data gets the parsed token and
     * the method GOOGLEPAY, and the web payment opens with it.
     */
    fun onGooglePayJson(json: String) {
        paymentData?.apply {
            token = googlePaymentUtils.parseToken(json)
            paymentMethod = "GOOGLEPAY"
        }.run {
            this?.let { navigator.fineScreens.openPaymentWeb(it, uinInfo) }
        }
    }

    /**
     * Needs stored payment data and returns without it. Errors go through the same message path as
     * load errors.
     */
    fun onCancelPayment(reason: Int) {
        val data = paymentData ?: return
        interact(cancelPaymentUseCase, CancelPaymentUseCase.Params(reason, data.paymentId)) {
            onComplete {}
            onError { onLoadError(it) }
        }
    }

    /**
     * Returns to fines when opened from the fines preload screen. Otherwise it opens the UIN info
     * when there is one, or closes the screen.
     */
    fun onBackPressed() {
        if (fromFinesScreen) {
            viewState.returnToFines()
        } else {
            uinInfo?.let { viewState.openUinInfo(it) } ?: viewState.close()
        }
    }

    /**
     * Rows of any other type are ignored. A NameVO click only reports the name info once.
     */
    fun onItemClick(item: Any, bundle: Bundle) {

        when (item) {
            is FilledNameVO -> onFilledNameClick(item)
            is NameVO -> {
                reportNameClick()
            }
            is AmountVO -> onAmountClick(item, bundle)
            is PaymentsHeaderVO -> {
                onHeaderClick(item)
            }
            is PaymentVO -> {
                onPaymentItemClick(item, bundle)
            }
            is DetailsToggleVO -> toggleDetails(item)
        }
    }

    /**
     * Clears every selection, the saved bank and the card token first, then marks the tapped row
     * and sets the method. For CardOrSbpItem, "is_card_selected" in the payload decides: card
     * marks the row and picks NOTHING, otherwise the row stays unmarked and SBP is used.
     */
    fun onPaymentMethodClick(item: Any, payload: Bundle) {
        itemsList.forEach { it.setSelected(false) }
        selectedGarbeRex = null
        selectedCardName = null

        when (item) {
            is CardItem -> {
                actionPaymentMethod = PaymentMethod.NOTHING
                item.setSelected(true)
            }
            is SbpItem -> {
                actionPaymentMethod = PaymentMethod.SBP
                item.setSelected(true)
            }
            is SavedCardItem -> {
                actionPaymentMethod = PaymentMethod.CARD_RECURRING
                selectedCardId = item.cardId
                selectedCardName = item.rebillToken
                item.setSelected(true)
            }
            is SavedSbpBankItem -> {
                actionPaymentMethod = PaymentMethod.SBP_SAVED
                selectedGarbeRex = item.bank
                item.setSelected(true)
            }
            is CardOrSbpItem -> {
                val isCardSelected = payload.getBoolean("is_card_selected")
                item.setSelected(isCardSelected)
                actionPaymentMethod = if (isCardSelected) PaymentMethod.NOTHING else PaymentMethod.SBP
            }
        }
        selectPaymentMethod(actionPaymentMethod)
        viewState.showPaymentMethodItems(itemsList)
    }

    /**
     * Does nothing until saved cards have been loaded.
     */
    fun onSavedCardsClick() {
        val cards = recurrentInfo ?: return
        viewState.openSavedCards(
            paymentInfo?.provider ?: "A3",
            paymentInfo?.payees,
            paymentTypes.savedTypes,
            cards
        )
    }

    /**
     * Swaps a filled payer row for an editable one with the same person. It also re-enables the
     * pay button that highlightEmptyName may have disabled.
     */
    private fun onFilledNameClick(item: FilledNameVO) {
        val index = screenItemsMutable.indexOf(item)

        screenItemsMutable[index] = NameVO(item.person, item.debtType, item.title)

        viewState.setPayButtonEnabled(true)
        viewState.showItems(screenItemsMutable)
    }

    /**
     * DIALOG_KEY comes from the click payload; getBoolean gives false when the key is missing.
     */
    private fun onPaymentItemClick(item: PaymentVO, bundle: Bundle) {
        togglePaymentItem(item, bundle.getBoolean(DIALOG_KEY))
    }

    /**
     * An unavailable or disallowed debt is forced unchecked and reported. Otherwise its check is
     * flipped, the header counts and amount are updated, and a new commission is requested for the
     * checked rows.
     */
    private fun togglePaymentItem(item: PaymentVO, isDialog: Boolean) {
        if (!item.isAvailable) {
            item.isSelected = false
            viewState.showItemUnavailable(item.uin)
            return
        }

        if (!item.isPaymentAllowed) {
            item.isSelected = false
            viewState.showItemUnavailable(item.uin)
            return
        }

        item.isSelected = !item.isSelected

        val checkedSize = selectedItemsList.count { it.isSelected }
        val listSize = selectedItemsList.size

        // At least one debt always stays selected
        if (checkedSize == 0) {
            item.isSelected = true
            viewState.showItemsAndNotify(screenItemsMutable, screenItemsMutable.indexOf(item))
            return
        }

        // The header is looked up by type, so this expects a PaymentsHeaderVO in the list and runs
        // only when there are several debts.
        val headerIndex = screenItemsMutable.indexOfFirst { it is PaymentsHeaderVO }
        val header = screenItemsMutable[headerIndex] as PaymentsHeaderVO

        header.totalCount = listSize
        header.selectedCount = checkedSize
        val value = selectedItemsList.filter { it.isSelected }

        header.amount = value.sumOf { it.amount }

        // Expects the header to be expanded with every debt row right after it, so the amount row
        // follows them. Example: a header at index 1 with 4 debts puts the amount at 4 + 1 + 1 =
        // 6.
        val amountIndex = selectedItemsList.size + headerIndex + 1
        val amount = screenItemsMutable[amountIndex] as AmountVO

        val selectedIds = value.map { it.id }

        loadAmountForOrdinances(headerIndex, amount, header, value, paymentType)
    }

    /**
     * The click type comes from the payload, and a missing type counts as COMMISSION_DESCRIPTION.
     * That case shows nothing when the row has no description.
     */
    private fun onAmountClick(item: AmountVO, bundle: Bundle) {
        when (bundle.getString(EXTRA_COMMISSION, COMMISSION_DESCRIPTION)) {
            COMMISSION_DESCRIPTION -> item.description?.let { viewState.showCommissionDescription(it) }
            COMMISSION_ACCOMPANIMENT_TAX -> viewState.showAccompanimentInfo(true)
            COMMISSION_ACCOMPANIMENT -> viewState.showAccompanimentInfo()
        }
    }

    /**
     * Starts the commission request for the checked ids and replaces the amount row with a copy
     * when the answer arrives. Example: a header amount of 150000 and a commission of 3000 give a
     * total of 153000. If that row object is no longer in the list, nothing is replaced, but the
     * view is still notified.
     */
    private fun loadAmountForOrdinances(
        position: Int,
        amount: AmountVO,
        header: PaymentsHeaderVO,
        value: List<PaymentVO>,
        type: DebtType,
    ) {
        amountDisposable?.dispose()
        val ids = value.map { it.id }
        amountDisposable =
            getAmountForOrdinancesUseCase.execute(
                GetAmountForOrdinancesUseCase.Params(ids, type, partialPayment ?: 0L)
            ).w(object : N6.c_2<Long>() {
                override fun onSuccess(result: Long) {
                    val index = screenItemsMutable.indexOf(amount)
                    if (index != -1) {
                        screenItemsMutable[index] = amount.copy(commission = result, total = header.amount + result)
                    }
                    viewState.showItemsAndNotify(screenItemsMutable, position)
                }

                override fun onError(e: Throwable) {
                    onLoadError(e)
                }
            })
    }

    /**
     * Adds or removes the debt rows based on the header's isExpanded value at the moment of the
     * click.
     */
    private fun onHeaderClick(header: PaymentsHeaderVO) {
        if (header.isExpanded) {
            expandHeader(header)
        } else {
            collapseHeader(header)
        }
    }

    /**
     * When a title is given, it names an analytics event sent before the web page opens.
     */
    fun onLinkClick(url: String, webTitle: String?) {
        webTitle?.let {
            analyticsManager.sendNamedEvent(it, mapOf("value" to context.getString(2131952186)))
        }
        navigator.coreScreens.openWebview(url)
    }

    fun onCloseClick() {
        viewState.close()
    }

    /**
     * Needs stored data, feature 335 and at least one saved card. The limits 90_000_00 and
     * 30_000_00 equal 9,000,000 and 3,000,000 in the units of the amounts. A fine total of exactly
     * 3,000,000 already counts as above the limit.
     */
    private fun isAboveLimit(): Boolean {
        val data = paymentData
        return data != null &&
            featureManager.isEnabled(335) &&
            !recurrentInfo.isNullOrEmpty() &&
            data.totalAmount >= getPaymentLimit()
    }

    private fun isNotSbpPayment() = actionPaymentMethod != PaymentMethod.SBP

    private fun getPaymentNameRes() =
        if (actionPaymentMethod == PaymentMethod.SBP)
            2131953604
        else
            2131953602

    /**
     * Builds the list in this order: the saved SBP bank, the saved cards, then either one combined
     * card-or-SBP row or separate rows. The combined row is used only when nothing is saved and
     * both types exist. More than one row adds a title and a footer. Example: two saved cards with
     * only CARD give title, card, card, CardItem, footer.
     */
    private fun buildPaymentMethodItems() {
        itemsList.clear()
        getSavedGarbeRex()?.let { itemsList.add(it) }
        recurrentInfo?.let { cards ->
            itemsList.addAll(cards.map { card ->
                SavedCardItem(
                    CardIcons.byName(card.pan),
                    context.getString(2131953614, lastDigits(card.pan)),
                    card.id.toLong(),
                    card.rebillToken
                )
            })
        }
        if (itemsList.isEmpty() &&
            paymentTypes.types.contains(PaymentType.CARD) &&
            paymentTypes.types.contains(PaymentType.SBP)
        ) {
            itemsList.add(CardOrSbpItem())
        } else {
            if (paymentTypes.types.contains(PaymentType.CARD)) {
                itemsList.add(CardItem())
            }
            if (paymentTypes.types.contains(PaymentType.SBP)) {
                itemsList.add(SbpItem())
            }
        }
        if (itemsList.size > 1) {
            itemsList.add(0, PaymentMethodsTitleItem())
            itemsList.add(PaymentMethodsFooterItem())
        }
    }

    /**
     * Marks the method rows to match the chosen method. For CARD_RECURRING it also updates
     * selectedCardId: from the given id, or from the first saved card when the id is null. With no
     * saved cards the plain card row is marked.
     */
    private fun updatePaymentMethodSelection(method: PaymentMethod, cardId: String?) {
        when (method) {
            PaymentMethod.NOTHING ->
                itemsList.forEach { it.setSelected(it is CardItem || it is CardOrSbpItem) }
            PaymentMethod.SBP ->
                itemsList.forEach {
                    if (it is CardOrSbpItem) it.setSelected(false) else it.setSelected(it is SbpItem)
                }
            PaymentMethod.CARD_RECURRING -> {
                val cards = itemsList.filterIsInstance<SavedCardItem>()
                itemsList.forEach { it.setSelected(false) }
                if (!cardId.isNullOrEmpty()) {
                    cards.firstOrNull { it.cardId == cardId.toLong() }?.setSelected(true)
                    selectedCardId = cardId.toLong()
                } else if (cards.isNotEmpty() && cardId == null) {
                    val card = cards.firstOrNull()
                    if (card != null) {
                        card.setSelected(true)
                        selectedCardId = card.cardId
                    }
                } else {
                    itemsList.forEach { it.setSelected(it is CardItem) }
                }
            }
            PaymentMethod.GOOGLE_PAY ->
                itemsList.forEach { it.setSelected(it is CardItem) }
            PaymentMethod.SBP_SBER ->
                itemsList.forEach { it.setSelected(it is SbpItem) }
            PaymentMethod.SBP_SAVED ->
                itemsList.forEach { it.setSelected(it is SavedSbpBankItem) }
        }
        viewState.showPaymentMethodItems(itemsList)
    }

    /**
     * Keeps the label for reportScreenOpened. A recurring method with no loaded cards is reported
     * as a plain card.
     */
    private fun updatePaymentMethodLabel(method: PaymentMethod) {
        paymentMethodLabel = when (method) {
            PaymentMethod.CARD_RECURRING ->
                if (!recurrentInfo.isNullOrEmpty()) getSavedCardsLabel() else getCardLabel()
            PaymentMethod.NOTHING -> getCardLabel()
            PaymentMethod.SBP -> getSbpLabel()
            PaymentMethod.GOOGLE_PAY -> getGooglePayLabel()
            PaymentMethod.SBP_SBER -> getSbpSberLabel()
            PaymentMethod.SBP_SAVED -> getSbpSavedLabel()
        }
    }

    /**
     * One label per available type, plus the saved cards label when cards exist, joined with ", ".
     * Example: CARD and SBP with saved cards give the card, SBP and saved-card labels in that
     * order.
     */
    private fun getAvailableMethodsText(): String {
        var labels = mutableListOf<String>()
        val types = paymentTypes.types
        if (types.isNotEmpty()) {
            labels = types.map { getPaymentMethodLabel(it) }.toMutableList()
        }
        if (!recurrentInfo.isNullOrEmpty()) {
            labels.add(context.getString(2131952514))
        }
        return labels.joinToString()
    }

    /**
     * Needs a stored bank package, that app installed, the bank among the loaded SBP banks and the
     * new method list on. The returned row starts unmarked.
     */
    private fun getSavedGarbeRex(): SavedSbpBankItem? {
        val savedPackage = preferencesManager.getString("pref_save_sbp_bank").takeIf { it.isNotEmpty() }
        val installed = context.packageManager.getInstalledApplications(0).map { it.packageName }
        val bank = sbpBanksList.firstOrNull { it.packageName == savedPackage && !savedPackage.isNullOrEmpty() }
        return if (installed.contains(savedPackage) && newPaymentMethodsEnabled && bank != null)
            SavedSbpBankItem(bank, false)
        else
            null
    }

    private fun getCardNumberIcon(number: String) =
        CardIcons.byName(number)

    private fun getCardTypeIcon(type: String) =
        CardIcons.byType(type)

    private fun isCardTypeIconEnabled() = featureManager.isEnabled(326)

    private fun getCardTitle(digits: String) = context.getString(2131953614, digits)

    /**
     * Updates only recurrentInfo. buildPaymentMethodItems rebuilds the method rows from it on the
     * next load.
     */
    private fun onBankCardRemoved(bankCardId: Long) {
        val index = recurrentInfo?.indexOfFirst { it.id.toLong() == bankCardId }
        if (index != null && index != -1) {
            recurrentInfo?.removeAt(index)
        }
    }

    /**
     * Only a plain card start asks the model for the stored method. SBP becomes SBP_SAVED when a
     * saved bank row is available, and every other method is kept.
     */
    private fun resolveMoneyTokenMethod(provider: String, type: DebtType): PaymentMethod {
        return when (actionPaymentMethod) {
            PaymentMethod.NOTHING -> model.getSavedPaymentMethod(provider, type)
            PaymentMethod.SBP -> getSavedGarbeRex()?.let { PaymentMethod.SBP_SAVED } ?: PaymentMethod.SBP
            else -> actionPaymentMethod
        }
    }

    private fun getPaymentLimit(): Long = when (paymentType) {
        DebtType.TAX -> 90_000_00
        DebtType.FINE -> 30_000_00
    }

    private fun getMerchant(): ActiveMerchantsResponse.Merchant? =
        paymentInfo?.merchants?.getOrNull(0)

    private fun getFineDetails() = paymentInfo?.details ?: emptyList()

    /**
     * The rebill token of the chosen saved card comes first, then the provider, then "A3".
     */
    private fun getCardToken(): String = selectedCardName ?: paymentInfo?.provider ?: "A3"

    /**
     * Uses the id lists from the last createPaymentData. When they are empty, it scrolls to the
     * first header or debt row and returns true.
     */
    private fun hasNoItemsToPay(): Boolean {
        val empty = when (paymentType) {
            DebtType.TAX -> selectTaxesId.isEmpty()
            DebtType.FINE -> selectFinesId.isEmpty() && selectOrdersId.isEmpty()
        }
        if (empty) {
            val index = screenItemsMutable.indexOfFirst { it is PaymentsHeaderVO || it is PaymentVO }
            viewState.scrollToPosition(index)
            return true
        }
        return false
    }

    /**
     * The method label goes into the screen report only for these two sources.
     */
    private fun isNameSelectable() = isFromFinesScreen() || isSpecialSource()

    private fun isFromFinesScreen() = fromSource == stringProvider.getString(2131952306)

    private fun isSpecialSource() = fromSource == stringProvider.getString(2131952687)

    private fun hasTabItem() = documentType != null

    private fun getDefaultPayerText() = context.getString(2131953355)

    private fun getPayerSectionTitle(): String =
        context.getString(if (paymentType == DebtType.FINE) 2131953586 else 2131953585)

    private fun getCardLabel() = context.getString(2131952510)

    private fun getGooglePayLabel() = context.getString(2131952504)

    private fun getSbpLabel() = context.getString(2131952515)

    private fun getSbpSavedLabel() = context.getString(2131952516)

    private fun getSbpSberLabel() = context.getString(2131952517)

    private fun getSavedCardsLabel() = context.getString(2131952514)

    private fun getPaymentMethodLabel(type: PaymentType) = when (type) {
        PaymentType.CARD -> getCardLabel()
        PaymentType.GOOGLEPAY -> getGooglePayLabel()
        PaymentType.SBP -> getSbpLabel()
        PaymentType.SBP_SBER -> getSbpSberLabel()
    }

    /**
     * value is the lowercase name of each constant. fromValue maps any string that matches no
     * value to NOTHING.
     */
    enum class PaymentMethod(val value: String) {
        GOOGLE_PAY("google_pay"),
        CARD_RECURRING("card_recurring"),
        SBP("sbp"),
        SBP_SBER("sbp_sber"),
        SBP_SAVED("sbp_saved"),
        NOTHING("nothing");

        companion object {
            fun fromValue(value: String) =
                entries.find { it.value == value } ?: NOTHING
        }
    }

    /**
     * Mutable fields so the single instance held by the presenter can be updated in place and
     * handed to the view again.
     */
    class PaymentOptions(
        var isSaveVisible: Boolean,
        var isSaveCard: Boolean,
        var isSaveSbp: Boolean,
        var isCardMethod: Boolean,
        var buttonTextRes: Int,
        var isSaveChecked: Boolean
    )

    companion object {

        private const val CARD = "CARD"

        /**
         * Upper bound on ids sent to the payment info request; buildItemList applies it.
         */
        private const val MAX_ITEMS_COUNT = 120

        private const val K_FROM = "extra_from"

        private const val K_CLICK_EVENT = "extra_click_event"

        private const val ARG_FINE_INFO_RESPONSE = "extra_fine_info_response"

        private const val ARG_UIN_INFO = "extra_uin_info"

        private const val ARG_TAX_IDS = "extra_tax_ids"

        private const val ARG_IS_PAY_TAX = "extra_pay_all_taxes"

        private const val ARG_TYPE = "extra_type"

        private const val ARG_PAYMENT_IDS = "extra_payment_ids"

        private const val ARG_ORDER_IDS = "extra_order_ids"

        /**
         * Holds a PaymentType name. recoverBundle defaults it to CARD.
         */
        private const val ARG_PAYMENT = "extra_payment"

        private const val ARG_IS_TAX_IP_FSSP = "extra_tax_ip_fssp"

        private const val ARG_PARTIAL_PAYMENT = "extra_partial_amount"

        private const val ARG_DOCUMENT_ON_PAY = "extra_tax_document"

        private const val ARG_DOCUMENT_TYPE = "extra_document_type"

        private const val ARG_DOCUMENT_ID = "extra_document_id"

        private const val ARG_IS_FROM_FINES_PRELOAD_SCREEN = "extra_is_from_fines_preload_screen"

        private const val COMMISSION_ACCOMPANIMENT = "commission_accompaniment"

        private const val COMMISSION_ACCOMPANIMENT_TAX = "commission_accompaniment_tax"

        private const val COMMISSION_DESCRIPTION = "commission_description"

        /**
         * Payload key that onAmountClick reads to choose which commission info to show.
         */
        private const val EXTRA_COMMISSION = "commission_description_click"

        /**
         * Payload key that onPaymentItemClick reads to tell whether the click came from the
         * dialog.
         */
        private const val DIALOG_KEY = "is_from_dialog"
    }
}
