/*
 * Drives the screen where the user enters an STS for a vehicle, in either ADD or REGISTRATION
 * mode. `bindArgs` must run before the view attaches, because `onFirstViewAttach` and nearly every
 * handler read `args`. On first attach the presenter reads the feature flags and sets up the view.
 * Depending on those flags it then either looks the car up on the server or, in registration,
 * starts `retryAddOrUpdate`. Entered STS values go through `AddTransportUseCase` or
 * `AddStsNumberUseCase` when adding. When registering, they go through `branoRaModel` results that
 * trigger `registerStsNumber`. The `transportId` field is shared state: the server lookup and the
 * add-or-update response overwrite it, and later navigation reads it.
 */
package ru.syredex.android.registration.inner.car.sts

import android.content.Context
import android.content.res.Resources
import addsts.AddStsView
import analytics.AnalyticsManager
import api.ApiException
import coroutines.CoroutineDispatcherProvider
import moxy.presenterScope
import utils.ignoreError
import utils.isNetworkError
import features.FeatureManager
import sync.FineSyncModel
import grz.AddGrzModel
import grz.AddOrUpdateTransportUseCase
import grz.RegistrationTransportUseCase
import app.provider.TransportRepository
import kotlinx.coroutines.launch
import moxy.InjectViewState
import app.navigation.Router
import promo.PromoBanner
import promo.PromoBannerItem
import promo.PromoBannersHandler
import promo.PromoBannersProducer
import result.ApiResult
import ru.syredex.android.R
import ru.syredex.android.common.mvp.moxy.coroutine.BaseCoroutineWithRxPresenter
import ru.syredex.android.common.notification.PushNotificationHelper
import ru.syredex.android.registration.RegistrationActivity.RegistrationMode
import stsnumber.AddStsNumberUseCase
import strings.StringProvider
import transport.AddTransportUseCase
import vehicle.VehicleNumberParser
import widget.WidgetSyncModel

@InjectViewState
class AddStsPresenter(
	private val resources: Resources,
	private val context: Context,
	private val analyticsManager: AnalyticsManager,
	private val addTransportUseCase: AddTransportUseCase,
	private val registrationTransportUseCase: RegistrationTransportUseCase,
	private val addOrUpdateTransportUseCase: AddOrUpdateTransportUseCase,
	private val featureManager: FeatureManager,
	private val fineSyncModel: FineSyncModel,
	private val widgetSyncModel: WidgetSyncModel,
	private val branoRaModel: AddGrzModel,
	private val addStsNumberUseCase: AddStsNumberUseCase,
	private val getCarByGrzUseCase: TransportRepository,
	private val navigator: Router,
	private val stringProvider: StringProvider,
	coroutineDispatcherProvider: CoroutineDispatcherProvider,
) : BaseCoroutineWithRxPresenter<AddStsView>(coroutineDispatcherProvider),
	PromoBannersHandler {

	/**
	 * Must be assigned before the first view attach, because `onFirstViewAttach` calls `load()` on
	 * it unconditionally.
	 */
	override lateinit var promoBannersProducer: PromoBannersProducer

	private lateinit var args: AddStsArgs
	private var banners = emptyList<PromoBannerItem>()
	/**
	 * Starts as `args.transportId` and is replaced by the server lookup or the add-or-update
	 * response; while it is null, ADD mode creates a new transport instead of attaching the STS to
	 * an existing one.
	 */
	private var transportId: Long? = null

	// Banner placements this screen requests
	override val bannerIds = listOf(10509, 10129, 10127)

	/**
	 * These flags stay false until `loadLatestId` runs in `onFirstViewAttach`, so every branch
	 * that reads them depends on that call order.
	 */
	private var isCarCheckEnabled: Boolean = false
	private var isNotificationEnabled: Boolean = false
	private var isEditEnabled: Boolean = false
	private var isPaymentEnabled: Boolean = false
	/**
	 * Despite its name, this only guards the back-press analytics event so it is sent once per
	 * presenter.
	 */
	private var isBannerShown: Boolean = false

	fun bindArgs(addStsArgs: AddStsArgs) {
		this.args = addStsArgs
	}

	/**
	 * Picks the banner placement that matches the mode; any other mode returns early and shows no
	 * banners.
	 */
	override fun onBannersLoaded(bannersData: List<PromoBanner>) {
		val bannerId =
			when (args.mode) {
				RegistrationMode.ADD -> 10127
				RegistrationMode.REGISTRATION -> 10129
				else -> return
			}
		filterBanners(bannersData, bannerId)
	}

	override fun onBannerUrlOpened(url: String) = false

	override fun onBannersClosed() = viewState.hideBanners()

	override fun onBannerUrlClicked(url: String) = false

	override fun onBannerDeepLinkClicked(link: String) = false

	override fun onBannerLinkClicked(link: String) = false

	/**
	 * `transportId` is copied first and the flags are loaded before `checkTransport`, because that
	 * method and the navigation it can trigger read both.
	 */
	override fun onFirstViewAttach() {
		transportId = args.transportId

		getCarByGrzUseCaseStatic()
		loadLatestId()
		showStsText()
		setupTitles()
		setupRegistrationMode()
		hideEditOptions()
		checkTransport()

		promoBannersProducer.load()
	}

	/**
	 * An invalid STS only shows an error. In REGISTRATION mode nothing is sent here; the STS and
	 * number are held by a subscription that registers once `branoRaModel` posts a non-Idle
	 * result.
	 */
	fun onStsEntered(sts: String, isStsValid: Boolean) {
		if (isStsValid) {
			when (args.mode) {
				RegistrationMode.ADD -> {
					trackAddStsEntered()
					// `addStsNumber` returns `Unit`, never null, so the elvis branch runs only
					// when `transportId` is null.
					transportId?.let { addStsNumber(it, sts) } ?: addTransport(sts, args.vehicleNumber)
				}
				RegistrationMode.REGISTRATION -> {
					trackRegistrationStsEntered()
					subscribeToStsEnable(sts, args.vehicleNumber)
				}
			}
		} else {
			viewState.showInvalidStsError()
		}
	}

	private fun refreshSyncModels() {
		fineSyncModel.invalidate()
		widgetSyncModel.invalidate()
	}

	private fun navigateToTransport(transportId: Long, isAutoFocusEnabled: Boolean) {
		navigator.addingScreens.openGetOrganisationByCar(args.mode, isAutoFocusEnabled, transportId, true)
	}

	private fun addTransport(sts: String, vehicleNumber: String) {
		// The parser splits the vehicle number into the number and region fields the use case
		// expects.
		val parser = VehicleNumberParser(vehicleNumber)
		val number = parser.number
		val region = parser.region
		interact(
			addTransportUseCase,
			AddTransportUseCase.Params(sts, number, region, args.organizationId),
		) {
			onStart(false) {
				viewState.showProgress()
			}
			onSuccess(false) { item ->
				viewState.hideProgress()
				analyticsManager.sendEvent(R.string.ga_reg_sts_success)

				fineSyncModel.invalidate()
				widgetSyncModel.invalidate()

				// Branches are checked in order, so `isForResult` wins over onboarding. For
				// example: not for result, not onboarding, no organization and car check enabled
				// opens the car check.
				when {
					args.isForResult -> {
						viewState.setSuccessResult()
						viewState.finishFlow()
					}
					args.isOnboarding -> viewState.showTransportAdded(args.isFirstTransport, item.id)
					args.organizationId == null -> {
						if (isCarCheckEnabled) {
							viewState.openCarCheck(item.id, shouldRequestNotifications())
						} else {
							navigateToTransport(item.id, shouldRequestNotifications())
						}
					}
					else -> viewState.close()
				}
			}
			onError(false) { error ->
				analyticsManager.sendEvent(R.string.ga_reg_sts_fail)
				reportError(error)
			}
		}
	}

	/**
	 * Attaches the STS to a transport that already exists and closes the screen on success, with
	 * no further navigation.
	 */
	private fun addStsNumber(transportId: Long, sts: String) {
		interact(
			addStsNumberUseCase,
			AddStsNumberUseCase.Params(transportId, sts),
		) {
			onStart(false) {
				viewState.showProgress()
			}
			onSuccess(false) {
				analyticsManager.sendEvent(R.string.ga_reg_sts_success)
				viewState.hideProgress()
				viewState.close()
			}
			onError(false) { error ->
				analyticsManager.sendEvent(R.string.ga_reg_sts_fail)
				reportError(error)
			}
		}
	}

	/**
	 * Sends the screen-opened event whose name depends on the mode.
	 */
	private fun getCarByGrzUseCaseStatic() = analyticsManager.sendEvent(
		when (args.mode) {
			RegistrationMode.ADD -> R.string.ga_adding_car_sts_opened
			RegistrationMode.REGISTRATION -> R.string.ga_reg_sts
		},
	)

	private fun getAnalyticsManager() = analyticsManager.sendEvent(R.string.ga_sts_where_to_find_click)

	private fun trackAddStsEntered() = analyticsManager.sendEvent(R.string.ga_adding_car_sts_continue)

	private fun trackRegistrationStsEntered() = analyticsManager.sendEvent(R.string.ga_reg_sts_continue)

	/**
	 * On success the returned id is stored in `branoRaModel` together with the vehicle number
	 * before navigating, so the model holds the registered car.
	 */
	private fun registerStsNumber(sts: String, vehicleNumber: String) {
		interact(
			registrationTransportUseCase,
			RegistrationTransportUseCase.Params(transportId, vehicleNumber, sts),
		) {
			onStart(false)
			onSuccess(false) { id ->
				analyticsManager.sendEvent(R.string.ga_reg_transport_success)
				viewState.hideProgress()
				branoRaModel.setTransport(id, vehicleNumber)
				navigateAfterRegistration(args.isFirstTransport, id)
			}
			onError(false) { error ->
				analyticsManager.sendEvent(R.string.ga_reg_transport_fail)
				reportError(error)
			}
		}
	}

	/**
	 * Posts `Idle` on start, then `Loaded` or `Error`. These posts reach the subscription made in
	 * `subscribeToStsEnable`, so any finished outcome lets a waiting registration proceed.
	 */
	private fun retryAddOrUpdate() {
		branoRaModel.setTransport(transportId, args.vehicleNumber)
		// This local copy shadows the field, so the request uses the id as it was when the call
		// started, even though success overwrites the field.
		val transportId = transportId
		val registrationSerial = args.vehicleNumber
		interact(
			addOrUpdateTransportUseCase,
			AddOrUpdateTransportUseCase.Params(transportId, registrationSerial),
		) {
			onStart(false) { branoRaModel.post(AddGrzModel.Result.Idle) }
			onSuccess(false) { response ->
				this@AddStsPresenter.transportId = response.transportId
				branoRaModel.post(
					AddGrzModel.Result.Loaded(response.transportId, response.vehicleNumber, response.sts),
				)
			}
			onError(false) { branoRaModel.post(AddGrzModel.Result.Error(it)) }
		}
	}

	/**
	 * The server search runs only with the notification flag on and car search not skipped.
	 * Otherwise REGISTRATION falls back to add-or-update, and ADD mode does nothing here.
	 */
	private fun checkTransport() {
		if (isNotificationEnabled && !args.skipCarSearch) {
			refreshCarFromServer()
			return
		}
		if (args.mode == RegistrationMode.REGISTRATION) {
			retryAddOrUpdate()
		}
	}

	/**
	 * Runs in `presenterScope`. A failed lookup in registration falls back to `retryAddOrUpdate`;
	 * a successful one stores the found id and navigates straight away, skipping STS entry.
	 */
	private fun refreshCarFromServer() {
		presenterScope.launch {
			analyticsManager.sendEvent(R.string.ga_adding_car_sts_searching)
			viewState.showProgress()
			val either = getCarByGrzUseCase.refreshTransport(args.vehicleNumber)
			when (either) {
				is ApiResult.Failure -> {
					analyticsManager.sendEvent(R.string.ga_adding_car_sts_search_fail)
					viewState.hideProgress()
					if (args.mode == RegistrationMode.REGISTRATION) {
						retryAddOrUpdate()
					}
				}
				is ApiResult.Success -> {
					val result = either.data
					analyticsManager.sendEvent(R.string.ga_adding_car_sts_search_success)
					viewState.hideProgress()
					transportId = result.id
					when (args.mode) {
						RegistrationMode.REGISTRATION -> navigateAfterRegistration(args.isFirstTransport, result.id)
						RegistrationMode.ADD -> openAfterAdd(result.id)
					}
				}
			}
		}
	}

	/**
	 * The push-enabled analytics parameter is always sent as false; the sync models are
	 * invalidated so fines and widget data reload.
	 */
	private fun onTransportRegistered() {
		analyticsManager.sendEvent(
			R.string.ga_transport_added,
			mapOf(context.getString(R.string.ga_param_push_enabled) to false),
		)
		refreshSyncModels()
	}

	/**
	 * With both the notification and edit flags on, the result screen opens directly. Example:
	 * notification on, edit off, first transport opens organisation adding. Notification off with
	 * car check on opens the car check; with both off it opens the result screen.
	 */
	private fun navigateAfterRegistration(isFirstTransport: Boolean, transportId: Long) {
		onTransportRegistered()
		if (!isNotificationEnabled || !isEditEnabled) {
			if (isNotificationEnabled && !isFirstTransport) {
				getBranoRaModel()
				return
			}
			if (isNotificationEnabled && isFirstTransport) {
				// Passes the `transportId` field, not the parameter, and only when the payment
				// flag is on.
				navigateToTransportFrom(if (isPaymentEnabled) this.transportId else null)
				return
			}
			if (isCarCheckEnabled) {
				openCarCheck(transportId, isFirstTransport)
				return
			}
		}
		openRegistrationResult(isFirstTransport, transportId)
	}

	private fun openRegistrationResult(isFirstTransport: Boolean, transportId: Long) {
		navigator.addingScreens.openAddDriverLicense(
			RegistrationMode.REGISTRATION,
			stringProvider.getString(R.string.title_registration),
			isFirstTransport,
			true,
			transportId,
			false,
		)
	}

	/**
	 * Opens organisation adding and then closes the current screen so back navigation does not
	 * return here.
	 */
	private fun navigateToTransportFrom(transportId: Long?) {
		navigator.addingScreens.openAddOrganization(true, transportId, null, null, false)
		navigator.closeCurrent()
	}

	private fun openCarCheck(transportId: Long, isFirstTransport: Boolean) {
		// Passes the current args with only the id and first-transport flag replaced.
		navigator.addingScreens.openAddCarResult(args.copy(transportId = transportId, isFirstTransport = isFirstTransport))
	}

	private fun openAfterAdd(transportId: Long) {
		refreshSyncModels()
		navigateToTransport(transportId, false)
	}

	private fun getBranoRaModel() =
		navigator.addingScreens.openFineList(null, false, true, true)

	private fun subscribeToStsEnable(sts: String, vehicleNumber: String) {
		val disposable = branoRaModel.observe().f0(Q6.a_2.c()).Q(Q6.a_2.c())
			.g0(object : N6.b_2<AddGrzModel.Result>() {

				override fun b() {
					viewState.showProgress()
				}

				// The override bodies of `b()`, `onError` and `s()` below show progress, swallow
				// errors and do nothing on completion.
				override fun t(result: AddGrzModel.Result) {
					// Every non-Idle result, whether Loaded or Error, starts another registration
					// with the same STS and vehicle number. So each later post from branoRaModel
					// repeats the request.
					if (result !is AddGrzModel.Result.Idle) {
						registerStsNumber(sts, vehicleNumber)
					}
				}

				override fun onError(e: Throwable) = ignoreError(e)

				override fun s() = Unit
			})
		addDisposable(disposable)
	}

	/**
	 * The STS title is used in registration or onboarding regardless of `isForResult`.
	 */
	private fun isStsEditable() =
		args.mode == RegistrationMode.REGISTRATION || args.isOnboarding

	/**
	 * True only when system notifications are off and the feature is enabled, so the next screen
	 * asks for them only when that can help.
	 */
	private fun shouldRequestNotifications(): Boolean {
		val areNotificationsEnabled = PushNotificationHelper.isNotificationsEnabled(context)
		val isFeatureEnabled = featureManager.isEnabled(328)
		return !areNotificationsEnabled && isFeatureEnabled
	}

	/**
	 * Flags are read once, so changes to them while the screen is open are not seen.
	 */
	private fun loadLatestId() {
		isCarCheckEnabled = featureManager.isEnabled(394)
		isNotificationEnabled = featureManager.isEnabled(528)
		isEditEnabled = featureManager.isEnabled(322)
		isPaymentEnabled = featureManager.isEnabled(386)
	}

	private fun setupRegistrationMode() {
		viewState.setRegistrationMode(args.mode == RegistrationMode.REGISTRATION)
	}

	private fun setupTitles() {
		val titleId =
			when {
				isStsEditable() -> R.string.label_add_sts_title
				!args.isForResult -> R.string.label_create_code
				else -> R.string.label_add_sts_title
			}
		viewState.setScreenTitle(resources.getString(titleId))
	}

	private fun hideEditOptions() {
		viewState.setNavigationIcon(2132148231)
	}

	fun onCancelClicked() {
		getAnalyticsManager()
		viewState.showStsHint()
	}

	private fun showStsText() {
		// Without a vehicle number, a sample text from resources is shown instead.
		val text = if (args.hasVehicleNumber) args.vehicleNumber else resources.getString(R.string.label_car_reg_sts_example)
		viewState.setVehicleNumber(text)
	}

	/**
	 * An `ApiException` message is used when present and falls back to the generic text if null;
	 * network errors get the network text; anything else gets the generic text.
	 */
	private fun reportError(error: Throwable) {
		var message = resources.getString(R.string.label_error_message_2)
		val isRegisterMode = args.mode == RegistrationMode.REGISTRATION
		if (error is ApiException) message = error.error.message ?: message
		else if (error.isNetworkError()) message = resources.getString(R.string.error_network_1)

		viewState.hideProgress()
		viewState.showError(message, isRegisterMode)
	}

	fun onSkipStsClicked() {
		viewState.showSkipStsDialog()
	}

	/** The STS is skipped: the registration goes on with the car that it already holds; adding closes. */
	fun onSkipStsConfirmed() {
		// Copied to a local so the null check smart-casts the mutable field.
		val transportId = transportId
		if (args.mode == RegistrationMode.REGISTRATION && transportId != null) {
			navigateAfterRegistration(args.isFirstTransport, transportId)
		} else {
			viewState.close()
		}
	}

	private fun filterBanners(list: List<PromoBanner>, id: Int) {
		// When no banner group matches the id, an empty list is still passed to the view.
		banners = list.firstOrNull { it.id == id }?.items.orEmpty()
		viewState.showBanners(banners)
	}

	fun onBackPressedAnalytics() {
		if (!isBannerShown) {
			isBannerShown = true
			analyticsManager.sendEvent(R.string.ga_grz_sts_skip_popup)
		}
	}

}
