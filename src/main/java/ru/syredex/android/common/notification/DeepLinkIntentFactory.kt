/*
 * Turns incoming links and share intents into ordered lists of Android intents that open the app's
 * screens. decodeLink is the entry point. It tags the extra bundle with the link's utm_source and
 * picks a route by the kind of URI: external https, app deep link, one of the app's web hosts, or
 * anything else. The navigation helper's list interceptor may then replace the result. Route
 * builders read one shared path-segment iterator, so each nested builder sees only the segments
 * its caller left, and most lists put a main, home or feed screen before the target screen. Some
 * builders also write one-time onboarding flags to storage, or open screens at once through the
 * router, while the list is being built.
 */
package ru.syredex.android.common.notification

import strings.StringProvider
import app.util.FlavorProvider
import app.util.UrlLauncher
import util.buildSignedUrl
import extensions.getQueryParameters
import util.isAppDeepLinkUri
import util.isAppWebUri
import util.isExternalOpenType
import util.isHttpUrl
import util.isHttpsUri
import util.isInternalOpenType
import util.isSecondaryWebUri
import app.util.AndroidExtensions.logMessage
import util.substringBetween
import user.UserProfile
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import storage.GasStationsDiskStorage
import crash.CrashlyticsManager
import app.activities.NavigationHelper
import app.navigation.Router
import ru.syredex.android.R
import ru.syredex.android.camera_map.CameraMapActivity
import ru.syredex.android.carbox.meldetro.main.MeldetroActivity
import ru.syredex.android.common.activity.ContainerActivity
import ru.syredex.android.common.contact.ContactFormActivity
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.ui.activity.TrustedWebViewActivity
import ru.syredex.android.common.ui.webview.FullscreenWebViewActivity
import ru.syredex.android.communal.CommunalActivity
import ru.syredex.android.feed.notifications.user.UserNotificationsActivity
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.details.FineDetailsActivity
import ru.syredex.android.main.MainActivity
import ru.syredex.android.main.createIntent
import ru.syredex.android.osago.policy.ShowPolicyActivity
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.profile.ProfileActivity
import ru.syredex.android.profile.ProfileMenuActivity
import ru.syredex.android.profile.sts.AddOnlyStsActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.settings.SettingsActivity
import ru.syredex.android.lanvetia.FullscreenStoriesActivity
import ru.syredex.android.taxes.add.TaxDocType
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.syredex.android.taxes.details.TaxDetailsActivity
import ru.syredex.android.taxes.sydavan.landing.SydavanLandingActivity
import ru.syredex.android.taxes.sydavan.signin.SydavanSignInActivity
import ru.syredex.android.uin.RenbeLixActivity
import storage.CameraMapStorage
import onboarding.OnboardingWebviewFragment
import app.profile.menu.DocumentType

/**
 * Holds the collaborators the builders read. flavorProvider decides which main tab a generic link
 * lands on. navigationHelper reports whether the main screen is already open and supplies the list
 * interceptor. The two storages keep one-time onboarding flags. navigator opens some screens
 * immediately instead of returning an intent. crashlyticsManager records a non-fatal when a share
 * intent carries no stream.
 */
class DeepLinkIntentFactory(
	private val context: Context,
	private val flavorProvider: FlavorProvider,
	private val navigationHelper: NavigationHelper,
	private val gasStationsDiskStorage: GasStationsDiskStorage,
	private val cameraMapStorage: CameraMapStorage,
	private val navigator: Router.CoreScreens,
	private val stringProvider: StringProvider,
	private val crashlyticsManager: CrashlyticsManager
) {

	/**
	 * A null link gives false. Otherwise the result is true when the link is recognised as an app
	 * deep link and any path segment equals taxlist exactly, wherever it sits; a segment such as
	 * taxlists does not match.
	 */
	fun isTaxListLink(link: String?): Boolean {
		link ?: return false
		val uri = link.toUri()
		return uri.isAppDeepLinkUri() && uri.pathSegments.contains("taxlist")
	}

	/**
	 * Converts an ACTION_SEND share of a file into an ACTION_VIEW deep link. Any other action, or
	 * a send without a stream URI, gives null.
	 */
	fun handleSendIntent(intent: Intent): Intent? {
		val action: String? = intent.action
		if (Intent.ACTION_SEND == action) {
			val uri: Uri? = when {
				// From API 33 the typed getParcelableExtra is used. Older releases use the untyped
				// call and a safe cast, so a stream that is not a Uri also ends up null.
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
					intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
				}

				else -> {
					intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
				}
			}
			// A send without a usable stream is recorded as a non-fatal rather than thrown, and
			// the caller gets null, as it would for an intent that is not a send.
			if (uri == null) {
				crashlyticsManager.recordNonFatal(IllegalArgumentException("SendActionIntent was null uri"))
				return null
			}
			return Intent(Intent.ACTION_VIEW).apply {
				data = Uri.Builder()
					.scheme("finesapp")
					.authority("app")
					.appendPath("services")
					.appendPath("pay_by_order")
					.appendQueryParameter("file_uri", uri.toString())
					.appendQueryParameter("utm_source", "share_file")
					.build()
			}
		}
		return null
	}

	/**
	 * Returns the screens to open in the order the builders add them, which puts a main, home or
	 * feed screen before the target. Only the generic web branch can leave a null entry; the other
	 * branches remove nulls.
	 */
	fun decodeLink(
		user: UserProfile,
		link: String,
		additionalData: Bundle = bundleOf()
	): List<Intent?> {
		logMessage(3, "decodeLink: $link, additionalData:$additionalData")

		val uri = link.toUri()
		// Writes utm_source into the caller's bundle, storing null when it is absent, so every
		// intent built below carries it, either directly or nested under extra_additional_data.
		// The default bundle is new on each call, but a bundle passed in is modified.
		additionalData.putString("extra_source", uri.getUtmSource())

		// Branch order matters. An https link marked for external opening is handled before the
		// app-host checks. A link matching none of the three tests opens MainActivity with the raw
		// link as a web URL.
		val listIntentsToOpen = when {
			uri.isHttpsUri() && uri.isExternalOpenType() -> buildFirstAndWebList(
				bundle = additionalData,
				uri = uri
			)

			uri.isAppDeepLinkUri() -> buildAppHostIntents(
				bundle = additionalData,
				uri = uri,
				user = user
			)

			uri.isAppWebUri() || uri.isSecondaryWebUri() -> buildLinkIntents(
				bundle = additionalData,
				uri = uri,
				userId = user.userId
			).filterNotNull()

			else -> listOf(
				buildWebUrlIntent(
					bundle = additionalData,
					webUrl = link,
					shouldClearStack = uri.shouldClearScreensStack()
				)
			)
		}

		// When the navigation helper has an interceptor, its result replaces the list; with none,
		// the built list is returned unchanged.
		return navigationHelper.listInterceptor
			?.interceptList(listIntentsToOpen)
			?: listIntentsToOpen
	}


	/**
	 * Collects tax_id first, then every numeric entry of the comma-separated tax_ids. Bad entries
	 * are skipped and duplicates are kept, so tax_id=5&tax_ids=5,x,7 yields [5, 5, 7]. Links not
	 * recognised as app deep links give an empty list.
	 */
	fun extractTaxIds(link: String): List<Long> {
		val uri = link.toUri()
		if (!uri.isAppDeepLinkUri()) return emptyList()

		val ids = mutableListOf<Long>()

		uri.getQueryParameter("tax_id")?.toLongOrNull()?.let { ids.add(it) }

		uri.getQueryParameter("tax_ids")
			?.split(",")
			?.mapNotNull { it.toLongOrNull() }
			?.let { ids.addAll(it) }

		return ids.toList()
	}

	/**
	 * Get a special action from a deep link, such as sending a token or logs.
	 */
	fun getSpecialAction(uri: Uri): DeepLinkAction? {
		// Only the last path segment counts, and matching is case-sensitive: /a/b/token gives
		// SEND_TOKEN, while /token/x gives null.
		val lastSegment = uri.pathSegments.lastOrNull()
		return if (lastSegment == "token") {
			DeepLinkAction.SEND_TOKEN
		} else if (lastSegment == "sendLogs") {
			DeepLinkAction.SEND_LOGS
		} else {
			null
		}
	}

	/**
	 * Routes the app's web links. The four service hosts are checked first, then fine, tax and
	 * /app paths by prefix. Everything else goes to the main screen plus a trusted web view of the
	 * whole link.
	 */
	private fun buildLinkIntents(
		bundle: Bundle,
		uri: Uri,
		userId: Int
	): List<Intent?> {
		return when {
			uri.isTaxListLinkHost() -> buildHostIntents(
				bundle = bundle,
				uri = uri,
				userId = userId
			)

			uri.isFineOrTaxPath() -> buildTaxOrFineIntents(
				bundle = bundle,
				uri = uri,
				userId = userId
			)

			else -> buildFallbackList(bundle = bundle, uri = uri)
		}
	}

	private fun buildHostIntents(bundle: Bundle, uri: Uri, userId: Int): List<Intent?> {
		return when {
			// A link whose userId query parameter is missing, blank or different from the
			// signed-in user goes to buildFirstAndWebList instead of the in-app screens.
			uri.isUserIdMismatch(userId) -> buildFirstAndWebList(bundle, uri)
			// Links marked for internal opening go to UrlLauncher's in-app web intent. Only the
			// remaining links are mapped by host: osago and insurance share the insurance tab, and
			// communications yields home plus the notifications screen.
			uri.isInternalOpenType() -> buildExternalLinkList(bundle, uri)
			else -> buildList {
				// No else branch is needed here, because isTaxListLinkHost lets only these four
				// hosts reach buildHostIntents.
				when (uri.host) {
					"osago.finesapp.example" -> add(buildInsuranceIntent(bundle, uri))
					"finance.finesapp.example" -> add(buildFinanceIntent(bundle, uri))
					"communications.finesapp.example" -> addAll(buildNotificationsList(bundle, uri))
					"insurance.finesapp.example" -> add(buildInsuranceIntent(bundle, uri))
				}
			}
		}
	}

	/**
	 * Checks exact segment names in a fixed order, so fine wins when several of them appear. A
	 * path that passed the prefix test but has none of these segments, such as /a/taxes or /apple,
	 * yields an empty list.
	 */
	private fun buildTaxOrFineIntents(bundle: Bundle, uri: Uri, userId: Int): List<Intent?> {
		val list = mutableListOf<Intent?>()
		val pathSegments = uri.pathSegments
		when {
			// For a fine link the last segment is decoded, whatever else follows fine in the path.
			pathSegments.contains("fine") -> list.addAll(
				buildEncodedFineIntents(
					bundle = bundle,
					userId = userId,
					encodedFine = pathSegments.last(),
					shouldClearStack = uri.shouldClearScreensStack()
				)
			)

			pathSegments.contains("finelist") -> list.add(
				buildMainFinesIntent(bundle, uri.shouldClearScreensStack())
			)

			pathSegments.contains("tax") || pathSegments.contains("taxlist") -> list.add(
				buildMainTaxIntent(bundle, shouldClearStack = uri.shouldClearScreensStack())
			)

			// Paths starting with /app are handed over whole, and buildAppLinkIntents walks their
			// segments again from the start.
			pathSegments.contains("app") -> list.addAll(buildAppLinkIntents(bundle, userId, uri))
		}
		return list
	}

	/**
	 * Always returns the main fines tab first. The fine details screen is added only when the
	 * segment decodes, splits into exactly two parts on a colon, the first part equals userId and
	 * the second parses as a Long. For decoded text 42:1001 and userId 42 the result is [fines,
	 * details 1001]; with userId 7 it is just [fines].
	 */
	private fun buildEncodedFineIntents(
		bundle: Bundle,
		userId: Int,
		encodedFine: String,
		shouldClearStack: Boolean
	): List<Intent?> {
		// The segment holds Base64 of "userId:fineId"
		fun decodeUserAndFineIds(encoded: String): Pair<String, String>? {
			// Base64.decode throws IllegalArgumentException on bad input. That case becomes null,
			// so a malformed link still opens the fines tab.
			val bytes = try {
				Base64.decode(encoded, Base64.DEFAULT)
			} catch (e: IllegalArgumentException) {
				return null
			}
			val parts = String(bytes, Charsets.UTF_8).split(":")
			return if (parts.size == 2) Pair(parts[0], parts[1]) else null
		}

		val ids = decodeUserAndFineIds(encodedFine)
		val list = mutableListOf<Intent?>()
		list.add(buildMainFinesIntent(bundle, shouldClearStack))
		if (ids != null && userId == ids.first.toIntOrNull()) {
			ids.second.toLongOrNull()?.let { list.add(buildFineDetailsIntent(it, bundle)) }
		}
		return list
	}

	/**
	 * Handles /app/... web paths. The flavor's main screen is always added first, then the second
	 * segment chooses webview, fuel or prepay. A missing or unknown second segment, or a first
	 * segment other than app, falls back to a trusted web view of the whole link. Nulls are
	 * dropped at the end.
	 */
	private fun buildAppLinkIntents(bundle: Bundle, userId: Int, uri: Uri): List<Intent?> {
		val segments = uri.pathSegments.iterator()
		val queryParameters = uri.getQueryParameters()

		fun buildAppLinkSegmentIntents(): List<Intent?> {
			val intent = if (segments.hasNext()) {
				// fuel returns its own list early and skips listOf. Each other branch yields one
				// intent, which may be null.
				when (segments.next()) {
					"webview" -> buildWebViewIntent(uri, bundle)
					"fuel" -> return buildFuelIntentList(segments, bundle)
					"prepay" -> buildAppLinkPrepayIntent(uri, queryParameters, userId, bundle)
					else -> buildTrustedWebIntent(bundle, uri.toString())
				}
			} else {
				buildTrustedWebIntent(bundle, uri.toString())
			}
			return listOf(intent)
		}

		val list = mutableListOf<Intent?>()
		list.add(buildMainIntent(bundle, uri.shouldClearScreensStack()))
		// The iterator is new here, so this next() reads the first segment;
		// buildAppLinkSegmentIntents then continues from the second.
		if (segments.hasNext() && segments.next() == "app") {
			list.addAll(buildAppLinkSegmentIntents())
		} else {
			list.add(buildTrustedWebIntent(bundle, uri.toString()))
		}
		return list.filterNotNull()
	}

	/**
	 * Opens prepay only when user_id or userId equals the signed-in user's id as text; otherwise
	 * the link falls back to a trusted web view. Each id list keeps only numeric entries, so
	 * fine_ids=1,x,3 gives [1, 3], and an absent key gives an empty list.
	 */
	private fun buildAppLinkPrepayIntent(
		uri: Uri,
		queryParameters: Map<String, String?>,
		userId: Int,
		bundle: Bundle
	): Intent? {
		if (userId.toString() != queryParameters["user_id"] && userId.toString() != queryParameters["userId"]) {
			return buildTrustedWebIntent(bundle, uri.toString())
		}
		val fineIds = queryParameters["fine_ids"]
			?.split(",")
			?.mapNotNull { it.toLongOrNull() }
			?: emptyList()
		val orderIds = queryParameters["order_ids"]
			?.split(",")
			?.mapNotNull { it.toLongOrNull() }
			?: emptyList()
		val taxIds = queryParameters["tax_ids"]
			?.split(",")
			?.mapNotNull { it.toLongOrNull() }
			?: emptyList()
		// Any tax id makes this a tax payment. With no tax ids, the fine and order ids are paid as
		// fines, even when both lists are empty.
		val type = if (taxIds.isEmpty()) DebtType.FINE else DebtType.TAX
		return PrepayActivity.newInstance(
			context = context,
			debtType = type,
			fineIds = fineIds,
			orderIds = orderIds,
			taxIds = taxIds,
			bundle = bundle,
			analyticsScreenName = stringProvider.getString(R.string.analytics_prepay_screen_name),
			analyticsEventPrefix = stringProvider.getString(R.string.lc_analytics_prepay_event_prefix)
		)
	}

	/**
	 * Deep links with host app are routed by their path; any other host opens the flavor's main
	 * screen. clearStack is read once from clear_screens_stack.
	 */
	private fun buildAppHostIntents(
		bundle: Bundle,
		uri: Uri,
		user: UserProfile
	): List<Intent?> {
		return buildList {
			val clearStack = uri.shouldClearScreensStack()
			when (uri.host) {
				"app" -> addAll(buildAppPathIntents(bundle, uri, user))
				else -> add(buildMainIntent(bundle, clearStack))
			}
		}.filterNotNull()
	}

	/**
	 * Dispatches on the first path segment. Every builder called here receives the same iterator
	 * and so reads only the segments after it; for example, app/profile/edit/car reaches
	 * appendEditItems with car still unread. An empty path or an unknown first segment opens the
	 * flavor's main screen.
	 */
	private fun buildAppPathIntents(
		bundle: Bundle,
		uri: Uri,
		user: UserProfile
	): List<Intent?> {
		val segments = uri.pathSegments.iterator()
		val queryParameters = uri.getQueryParameters()
		val clearStack = uri.shouldClearScreensStack()

		return buildList<Intent?> {
			if (segments.hasNext()) {
				when (segments.next()) {
					"notifications",
					"communications" -> addAll(buildCommunicationsList(bundle, uri, user, clearStack))

					"camera_map" -> {
						add(buildHomeIntent(bundle, clearStack))
						addAll(buildMapIntents(bundle))
					}

					"webview_modal" -> addAll(buildWebViewModalList(bundle, uri, clearStack))

					"sydavan_signin" -> addAll(buildSydavanSignInList(segments, bundle, clearStack))

					"taxlist" -> addAll(
						buildTaxListIntents(
							segments = segments,
							queryParameters = queryParameters,
							bundle = bundle,
							shouldClearStack = clearStack
						)
					)

					"registration" -> add(buildRegistrationIntent(segments, queryParameters, bundle))

					"finance" -> add(buildFinanceWebIntent(bundle, uri, user, clearStack))

					"shareApp" -> add(buildShareAppIntent(bundle, uri))

					"finelist" -> addAll(buildFineListIntents(segments, queryParameters, bundle))

					"communal" -> addAll(buildCommunalList(bundle, clearStack))

					"sydavan_landing" -> addAll(buildSydavanLandingList(bundle, clearStack))

					"profile" -> addAll(buildProfileList(segments, queryParameters, bundle, clearStack))

					"widgetlist" -> add(buildFeedIntent(bundle, clearStack))

					"calendar" -> {
						// For calendar only the home intent is returned. The calendar screen
						// itself is opened at once through the router, with the bundle and the
						// query map, during list building and before any intent is started.
						add(buildHomeIntent(bundle, clearStack))
						navigator.openCalendarScreen(bundle, queryParameters)
					}

					"fuel" -> addAll(buildFuelList(segments, bundle, clearStack))

					"help" -> addAll(buildHelpList(bundle, clearStack))

					"insurance" -> add(buildInsuranceWebIntent(bundle, uri, user, clearStack))

					"share" -> add(buildShareIntent(bundle, uri, clearStack))

					"show_policy" -> addAll(buildShowPolicyList(uri, bundle, clearStack))

					"webview" -> addAll(buildWebViewList(bundle, uri, clearStack))

					"contact_form" -> addAll(buildContactFormList(bundle, clearStack))

					"services" -> addAll(
						buildServicesList(
							bundle = bundle,
							segments = segments,
							queryParameters = queryParameters,
							shouldClearStack = clearStack
						)
					)

					"fullscreen_stories" -> addAll(buildStoriesList(queryParameters, bundle, clearStack))

					else -> add(buildMainIntent(bundle, clearStack))
				}
			} else {
				add(buildMainIntent(bundle, clearStack))
			}
		}.filterNotNull()
	}

	/**
	 * Always starts with the fines tab, whose stack clearing comes from clear_screens_stack in the
	 * query map. processSegments then walks the remaining segments: fine and order add details and
	 * keep going, prepay adds the payment screen and stops, and an unknown segment stops. For
	 * finelist/fine/order?fine_id=3&order_id=9 the list is [fines, fine 3, order 9].
	 */
	private fun buildFineListIntents(
		segments: Iterator<String>,
		queryParameters: Map<String, String?>,
		bundle: Bundle
	): List<Intent?> {
		return buildList {
			add(
				buildMainFinesIntent(
					bundle = bundle,
					shouldClearStack = queryParameters["clear_screens_stack"].toBoolean(),
				)
			)
			fun processSegments(iterator: Iterator<String>) {
				if (!iterator.hasNext()) return
				when (iterator.next()) {
					"fine" -> {
						val fineId = queryParameters["fine_id"]
						// A missing or non-numeric fine_id opens details with id 0 rather than
						// skipping the screen; order_id below behaves the same way.
						add(buildFineDetailsIntent(fineId?.toLongOrNull() ?: 0L, bundle))
						processSegments(iterator)
					}

					"order" -> {
						val orderId = queryParameters["order_id"]
						add(buildOrderDetailsIntent(orderId?.toLongOrNull() ?: 0L, bundle))
						processSegments(iterator)
					}

					"prepay" -> {
						// Comma-separated fine_ids take precedence over a single fine_id, and with
						// neither the list is empty. order_ids and order_id follow the same rule.
						val fineIds = queryParameters["fine_ids"]
							?.split(",")
							?.mapNotNull { it.toLongOrNull() }
							?: queryParameters["fine_id"]?.toLongOrNull()?.let { listOf(it) } ?: emptyList()

						val orderIds = queryParameters["order_ids"]
							?.split(",")
							?.mapNotNull { it.toLongOrNull() }
							?: queryParameters["order_id"]?.toLongOrNull()?.let { listOf(it) } ?: emptyList()

						add(
							buildDebtPrepayIntent(
								type = DebtType.FINE,
								fineIds = fineIds,
								orderIds = orderIds,
								bundle = bundle
							)
						)
					}

					else -> return
				}
			}
			processSegments(segments)
		}
	}

	/**
	 * Always adds the feed tab and then the profile screen, and the next segment may add one or
	 * more document screens on top. Nulls are removed later by buildAppPathIntents.
	 */
	private fun buildProfileList(
		segments: Iterator<String>,
		queryParameters: Map<String, String?>,
		bundle: Bundle,
		shouldClearStack: Boolean
	): List<Intent?> {
		return buildList<Intent?> {
			add(buildFeedIntent(bundle, shouldClearStack))
			add(buildProfileIntent(bundle))

			if (segments.hasNext()) {
				// add and edit pass this list on, so their helpers can append several screens in
				// order. An unknown segment leaves only feed and profile.
				when (segments.next()) {
					"add" -> appendAddItems(this@buildList, segments, bundle, queryParameters)
					"add_sts" -> add(buildAddStsIntent(bundle, queryParameters))
					"edit" -> appendEditItems(this@buildList, segments, bundle, queryParameters)
					"add_inn" -> add(buildAddInnIntent(bundle))
					"add_dl" -> add(buildAddDlIntent(bundle))
					"add_snils" -> add(buildAddSnilsIntent(bundle))
					"add_passport" -> add(buildAddPassportIntent(bundle))
					"add_tax_docs" -> add(buildAddTaxDocsIntent(bundle, queryParameters))
					"settings" -> add(buildSettingsIntent(segments, bundle))
				}
			}
		}
	}

	/**
	 * car_id and sts_id are parsed before the type segment is read, and a non-numeric value counts
	 * as absent. add/car without a car_id starts the add-vehicle flow instead of the car screens.
	 */
	private fun appendAddItems(
		list: MutableList<Intent?>,
		segments: Iterator<String>,
		bundle: Bundle,
		queryParameters: Map<String, String?>
	) {
		if (!segments.hasNext()) return
		val carId = queryParameters["car_id"]?.toLongOrNull()
		val stsId = queryParameters["sts_id"]?.toLongOrNull()
		when (segments.next()) {
			"inn" -> list.add(buildAddInnIntent(bundle))
			"dl" -> list.add(buildAddDlIntent(bundle))
			"organization" -> list.add(buildAddOrganizationIntent(bundle))
			"car" -> {
				if (carId != null) {
					appendCarOwnerItems(list, segments, bundle, carId, stsId)
				} else {
					list.add(buildAddStsIntent(bundle, queryParameters))
				}
			}
		}
	}

	/**
	 * Opens an existing document by the id named after its type; for example, edit/dl with
	 * dl_id=12 opens DL document 12. A missing or non-numeric id adds nothing. car_owner and sts
	 * both read sts_id.
	 */
	private fun appendEditItems(
		list: MutableList<Intent?>,
		segments: Iterator<String>,
		bundle: Bundle,
		queryParameters: Map<String, String?>
	) {
		if (!segments.hasNext()) return

		val carId = queryParameters["car_id"]?.toLongOrNull()

		when (segments.next()) {
			"policy" -> {
				queryParameters["policy_id"]?.toLongOrNull()
					?.let { list.add(buildDocIntent(it, DocumentType.POLICY, bundle)) }
			}

			"car" -> {
				// car needs car_id, or the walk ends here. With it, the vehicle document is added
				// and the walk recurses, so edit/car/sts?car_id=4&sts_id=8 yields vehicle 4 then
				// STS 8.
				carId ?: return
				list.add(buildTransportDocIntent(carId, bundle))
				appendEditItems(list, segments, bundle, queryParameters)
			}

			"car_owner" -> {
				queryParameters["sts_id"]?.toLongOrNull()
					?.let { list.add(buildDocIntent(it, DocumentType.STS, bundle)) }
			}

			"inn" -> {
				queryParameters["inn_id"]?.toLongOrNull()
					?.let { list.add(buildDocIntent(it, DocumentType.INN, bundle)) }
			}

			"dc" -> {
				queryParameters["dc_id"]?.toLongOrNull()
					?.let { list.add(buildDocIntent(it, DocumentType.DC, bundle)) }
			}

			"sts" -> {
				queryParameters["sts_id"]?.toLongOrNull()
					?.let { list.add(buildDocIntent(it, DocumentType.STS, bundle)) }
			}

			"snils" -> {
				queryParameters["snils_id"]?.toLongOrNull()
					?.let { list.add(buildDocIntent(it, DocumentType.SNILS, bundle)) }
			}

			"dl" -> {
				queryParameters["dl_id"]?.toLongOrNull()
					?.let { list.add(buildDocIntent(it, DocumentType.DL, bundle)) }
			}

			"passport" -> {
				queryParameters["passport_id"]?.toLongOrNull()
					?.let { list.add(buildDocIntent(it, DocumentType.PASSPORT, bundle)) }
			}

			"pts" -> {
				queryParameters["pts_id"]?.toLongOrNull()
					?.let { list.add(buildDocIntent(it, DocumentType.PTS, bundle)) }
			}

			"organization" -> {
				queryParameters["organization_id"]?.toLongOrNull()
					?.let { list.add(buildDocIntent(it, DocumentType.ORGANIZATION, bundle)) }
			}
		}
	}

	/**
	 * Builds screens for add/car/<kind> when the car is known. Most kinds put the vehicle document
	 * below the target screen, while policy adds only the policy screen. For car_owner with no
	 * sts_id only the vehicle document is added, because the early return skips the outer add. An
	 * unknown kind adds nothing.
	 */
	private fun appendCarOwnerItems(
		list: MutableList<Intent?>,
		segments: Iterator<String>,
		bundle: Bundle,
		carId: Long,
		stsId: Long?
	) {
		if (!segments.hasNext()) return
		// The value of the when is appended after any intents its branch added itself, which keeps
		// the vehicle document below the target.
		list.add(
			when (segments.next()) {
				"car_owner" -> {
					list.add(buildTransportDocIntent(carId, bundle))
					if (stsId == null) return
					buildDocIntent(stsId, DocumentType.STS, bundle)
				}
				"sts" -> {
					list.add(buildTransportDocIntent(carId, bundle))
					buildAddOnlyStsIntent(carId, bundle)
				}
				"policy" -> buildPolicyDocIntent(carId, bundle)
				"dc" -> {
					list.add(buildTransportDocIntent(carId, bundle))
					buildCommonDocIntent(carId, DocumentType.DC, bundle)
				}
				"pts" -> {
					list.add(buildTransportDocIntent(carId, bundle))
					buildCommonDocIntent(carId, DocumentType.PTS, bundle)
				}
				else -> return
			}
		)
	}

	private fun buildAddStsIntent(bundle: Bundle, queryParameters: Map<String, String?>): Intent? {
		// is_registration_flow is read strictly: only exactly true or false parse, and any other
		// value, including True, counts as false.
		val isRegistrationFlow = queryParameters["is_registration_flow"]?.toBooleanStrictOrNull() ?: false
		return AddingActivity.newInstance(
			context = context,
			documentType = DocumentType.TRANSPORT,
			bundle = bundle,
			messageId = context.getString(R.string.dc_successfully_added_text),
			isRegistrationFlow = isRegistrationFlow,
		)
	}

	/**
	 * Both host builders nest the caller's bundle under extra_additional_data and pass the whole
	 * link as argument_url, opening MainActivity on the matching tab.
	 */
	private fun buildFinanceIntent(bundle: Bundle, uri: Uri): Intent? {
		val args = wrapAdditionalData(bundle).apply {
			putAll(bundleOf("argument_url" to uri.toString()))
		}
		return MainActivity.createIntent(
			context = context,
			actionTag = "tag_finance",
			extras = args,
			shouldClearStack = uri.shouldClearScreensStack()
		)
	}

	/**
	 * Same as buildFinanceIntent but for the insurance tab; osago host links also land here.
	 */
	private fun buildInsuranceIntent(bundle: Bundle, uri: Uri): Intent? {
		val args = wrapAdditionalData(bundle).apply {
			putString("argument_url", uri.toString())
		}
		return MainActivity.createIntent(
			context = context,
			actionTag = "tag_insurance",
			extras = args,
			shouldClearStack = uri.shouldClearScreensStack()
		)
	}

	/**
	 * Opens the policy-adding screen attached to the vehicle, so carId is passed as the transport
	 * document id.
	 */
	private fun buildPolicyDocIntent(carId: Long, bundle: Bundle): Intent? {
		return ProfileCommonDocumentActivity.newAddPolicyInstance(
			context = context,
			documentType = DocumentType.TRANSPORT,
			documentId = carId,
			bundle = bundle
		)
	}

	/**
	 * Differs from buildDocIntent by using newAddDocumentInstance, the add variant for the given
	 * type attached to documentId.
	 */
	private fun buildCommonDocIntent(documentId: Long, documentType: DocumentType, bundle: Bundle): Intent? {
		return ProfileCommonDocumentActivity.newAddDocumentInstance(
			context = context,
			documentType = documentType,
			documentId = documentId,
			bundle = bundle
		)
	}

	/**
	 * Opens an existing document of the given type by its own id.
	 */
	private fun buildDocIntent(documentId: Long, documentType: DocumentType, bundle: Bundle): Intent? {
		return ProfileCommonDocumentActivity.newInstance(
			context = context,
			documentType = documentType,
			documentId = documentId,
			bundle = bundle
		)
	}

	/**
	 * Orders and fines share FineDetailsActivity and differ only in their OffenceType.
	 */
	private fun buildOrderDetailsIntent(orderId: Long, bundle: Bundle): Intent? =
		FineDetailsActivity.newInstance(
			context = context,
			id = orderId,
			offenceType = OffenceType.ORDER,
			additionalData = bundle
		)

	private fun buildFineDetailsIntent(fineId: Long, bundle: Bundle): Intent? {
		return FineDetailsActivity.newInstance(
			context = context,
			id = fineId,
			offenceType = OffenceType.FINE,
			additionalData = bundle
		)
	}

	private fun buildAddInnIntent(bundle: Bundle): Intent? {
		return AddTaxDocsActivity.createIntent(
			context = context,
			additionalData = bundle,
			type = TaxDocType.INN
		)
	}

	private fun buildAddDlIntent(bundle: Bundle): Intent? {
		return AddingActivity.newInstance(
			context = context,
			documentType = DocumentType.DL,
			bundle = bundle,
			messageId = context.getString(R.string.dc_successfully_added_text),
		)
	}

	private fun buildAddSnilsIntent(bundle: Bundle): Intent? {
		return AddTaxDocsActivity.createIntent(
			context = context,
			additionalData = bundle,
			type = TaxDocType.SNILS
		)
	}

	private fun buildAddPassportIntent(bundle: Bundle): Intent? {
		return AddTaxDocsActivity.createIntent(
			context = context,
			additionalData = bundle,
			type = TaxDocType.PASSPORT
		)
	}

	private fun buildAddTaxDocsIntent(
		bundle: Bundle,
		queryParameters: Map<String, String?>
	): Intent? {
		val taxDocType = TaxDocType.find(queryParameters["type"])

		return AddTaxDocsActivity.createIntent(
			context = context,
			additionalData = bundle,
			type = taxDocType
		)
	}

	private fun buildAddOrganizationIntent(bundle: Bundle): Intent? {
		return AddingActivity.newInstance(
			context = context,
			documentType = DocumentType.ORGANIZATION,
			bundle = bundle,
			messageId = context.getString(R.string.dc_successfully_added_text),
		)
	}

	private fun buildTransportDocIntent(documentId: Long, bundle: Bundle): Intent? {
		return ProfileCommonDocumentActivity.newInstance(
			context = context,
			documentType = DocumentType.TRANSPORT,
			documentId = documentId,
			bundle = bundle
		)
	}

	private fun buildAddOnlyStsIntent(carId: Long, bundle: Bundle): Intent? {
		return AddOnlyStsActivity.newInstance(
			context = context,
			stsId = carId,
			additionalData = bundle
		)
	}

	private fun buildRegistrationIntent(
		segments: Iterator<String>,
		queryParameters: Map<String, String?>,
		bundle: Bundle
	): Intent? {
		// A non-numeric car_id becomes null, while the vehicle number and region pass through as
		// raw strings or null.
		val carId = queryParameters["car_id"]?.toLongOrNull()
		val vehicleNumber = queryParameters["vehicle_number"]
		val vehicleRegion = queryParameters["vehicle_region"]
		// Reading this consumes the next segment, so registration/dl sets isRegistrationDl.
		val isRegistrationDl = segments.hasNext() && segments.next() == "dl"

		return RegistrationActivity.newInstance(
			context = context,
			args = RegistrationActivity.Companion.Args(
				additionalData = bundle,
				carId = carId,
				vehicleNumber = vehicleNumber,
				vehicleRegion = vehicleRegion,
				isRegistrationDl = isRegistrationDl
			)
		)
	}

	private fun buildFinanceWebIntent(
		bundle: Bundle,
		uri: Uri,
		user: UserProfile,
		shouldClearStack: Boolean
	): Intent? {
		val link = buildSignedUrl(
			user = user,
			link = uri.buildLinkWithQuery("https://finance.finesapp.example")
		)
		val args = wrapAdditionalData(bundle).apply {
			putAll(
				bundleOf(
					"argument_url" to link,
					"argument_add_credentials" to false
				)
			)
		}
		return MainActivity.createIntent(
			context = context,
			actionTag = "tag_finance",
			extras = args,
			shouldClearStack = shouldClearStack
		)
	}

	/**
	 * Same as buildFinanceWebIntent, but with the insurance base URL and tab.
	 */
	private fun buildInsuranceWebIntent(
		bundle: Bundle,
		uri: Uri,
		user: UserProfile,
		shouldClearStack: Boolean
	): Intent? {
		val link = buildSignedUrl(
			user = user,
			link = uri.buildLinkWithQuery("https://insurance.finesapp.example")
		)
		val args = wrapAdditionalData(bundle).apply {
			putAll(
				bundleOf(
					"argument_url" to link,
					"argument_add_credentials" to false
				)
			)
		}
		return MainActivity.createIntent(
			context = context,
			actionTag = "tag_insurance",
			extras = args,
			shouldClearStack = shouldClearStack
		)
	}

	/**
	 * Used by finelist/prepay. Unlike buildTaxPrepayIntent, it passes fine and order ids and no
	 * tax ids or document.
	 */
	private fun buildDebtPrepayIntent(
		type: DebtType,
		fineIds: List<Long>,
		orderIds: List<Long>,
		bundle: Bundle
	): Intent? {
		return PrepayActivity.newInstance(
			context = context,
			debtType = type,
			fineIds = fineIds,
			orderIds = orderIds,
			bundle = bundle,
			analyticsScreenName = stringProvider.getString(R.string.analytics_prepay_screen_name),
			analyticsEventPrefix = stringProvider.getString(R.string.lc_analytics_prepay_event_prefix)
		)
	}

	private fun buildTaxPrepayIntent(
		taxIds: List<Long>,
		foundDocument: Tax.Document?,
		bundle: Bundle,
		isPrepayAllDebts: Boolean
	): Intent? {
		return PrepayActivity.newInstance(
			context = context,
			debtType = DebtType.TAX,
			taxIds = taxIds,
			bundle = bundle,
			analyticsScreenName = stringProvider.getString(R.string.analytics_prepay_screen_name),
			analyticsEventPrefix = stringProvider.getString(R.string.lc_analytics_prepay_event_prefix),
			foundDocument = foundDocument,
			isPrepayAllDebts = isPrepayAllDebts,
		)
	}

	private fun buildTaxDetailsIntent(taxId: Long, bundle: Bundle): Intent? {
		return TaxDetailsActivity.newInstance(
			context = context,
			taxId = taxId,
			additionalData = bundle,
		)
	}

	/**
	 * Walks the taxlist segments, appending to the shared list. tax and inn recurse on the next
	 * segment, prepay ends the walk, and an unknown segment stops it. For
	 * taxlist/tax/prepay?tax_id=7 the result is [tax tab, tax 7, prepay [7]]; the tax tab appears
	 * once because the second registration check finds the list non-empty.
	 */
	private fun appendTaxItems(
		queryParameters: Map<String, String?>,
		list: MutableList<Intent?>,
		segments: Iterator<String>,
		bundle: Bundle,
		shouldClearStack: Boolean
	) {
		if (!segments.hasNext()) return

		when (segments.next()) {
			"tax" -> {
				// A missing or non-numeric tax_id opens details with id 0.
				val taxId = queryParameters["tax_id"]?.toLongOrNull() ?: 0L
				appendRegistrationIfEmpty(list, queryParameters, bundle, shouldClearStack)
				list.add(buildTaxDetailsIntent(taxId, bundle))
				appendTaxItems(queryParameters, list, segments, bundle, shouldClearStack)
			}
			"inn" -> {
				// inn adds the tax tab itself with the INN number, empty when absent, even if the
				// list already holds a tax tab, rather than going through
				// appendRegistrationIfEmpty.
				val innNumber = queryParameters["inn_number"].orEmpty()
				list.add(
					buildMainTaxIntent(
						bundle = bundle,
						documentNumber = innNumber,
						shouldClearStack = shouldClearStack
					)
				)
				appendTaxItems(queryParameters, list, segments, bundle, shouldClearStack)
			}
			"prepay" -> {
				val innNumber = queryParameters["inn_number"]
				val passportNumber = queryParameters["passport_number"]
				val snilsNumber = queryParameters["snils_number"]

				// Document priority is INN, then passport, then SNILS; only the first parameter
				// present is used.
				val document = when {
					innNumber != null -> Tax.Document(type = Tax.Document.Type.INN, number = innNumber)
					passportNumber != null -> Tax.Document(type = Tax.Document.Type.PASSPORT, number = passportNumber)
					snilsNumber != null -> Tax.Document(type = Tax.Document.Type.SNILS, number = snilsNumber)
					else -> null
				}

				val taxIds = queryParameters["tax_ids"]
					?.split(",")
					?.mapNotNull { it.toLongOrNull() }
					?: queryParameters["tax_id"]?.toLongOrNull()?.let { listOf(it) }
					?: listOf()

				// With no document and no ids, the prepay screen is asked to cover all debts; for
				// example, taxlist/prepay alone sets isPrepayAllDebts.
				val isPrepayAllDebts = document == null && taxIds.isEmpty()
				appendRegistrationIfEmpty(list, queryParameters, bundle, shouldClearStack)
				list.add(buildTaxPrepayIntent(taxIds, document, bundle, isPrepayAllDebts))
			}
		}
	}

	/**
	 * Adds the tax tab only as the first entry; once the list holds anything it does nothing. The
	 * registration flag comes from is_registration_flow, read strictly as in buildAddStsIntent.
	 */
	private fun appendRegistrationIfEmpty(
		list: MutableList<Intent?>,
		queryParameters: Map<String, String?>,
		bundle: Bundle,
		shouldClearStack: Boolean
	) {
		val shouldOpenRegistration = queryParameters["is_registration_flow"]?.toBooleanStrictOrNull()
			?: false
		if (list.isEmpty()) {
			list.add(
				buildMainTaxIntent(
					bundle = bundle,
					shouldOpenRegistration = shouldOpenRegistration,
					shouldClearStack = shouldClearStack
				)
			)
		}
	}

	/**
	 * A bare taxlist link yields just the tax tab. Otherwise appendTaxItems decides, and an
	 * unknown next segment gives an empty list.
	 */
	private fun buildTaxListIntents(
		segments: Iterator<String>,
		queryParameters: Map<String, String?>,
		bundle: Bundle,
		shouldClearStack: Boolean
	): List<Intent?> {
		return buildList<Intent?> {
			if (!segments.hasNext()) {
				appendRegistrationIfEmpty(this, queryParameters, bundle, shouldClearStack)
			} else {
				appendTaxItems(queryParameters, this, segments, bundle, shouldClearStack)
			}
		}
	}

	/**
	 * Puts home first, adds the profile screen when any segment is profile, then adds the policy
	 * viewer. The preview and download URLs are cut from the raw link text between the two
	 * parameter markers instead of being read as decoded query parameters. The viewer is added
	 * only when both parts pass isHttpUrl; otherwise the list holds just the base screens.
	 */
	private fun buildShowPolicyList(
		uri: Uri,
		bundle: Bundle,
		shouldClearStack: Boolean
	): List<Intent?> {
		return buildList {
			add(buildHomeIntent(bundle, shouldClearStack))
			if (uri.pathSegments.contains("profile")) {
				add(buildProfileIntent(bundle))
			}
			val previewPart = uri.toString().substringBetween(
				first = "url_preview=",
				second = "&url_download="
			)
			val downloadPart = uri.toString().substringBetween(
				first = "url_download=",
				second = "&url_preview="
			)
			if (previewPart.isHttpUrl() && downloadPart.isHttpUrl()) {
				add(
					ShowPolicyActivity.newInstance(
						context = context,
						previewPart = previewPart,
						downloadPart = downloadPart
					)
				)
			}
		}.filterNotNull()
	}

	/**
	 * Every MainActivity and profile intent receives the caller's extras nested under this one key
	 * rather than merged flat.
	 */
	private fun wrapAdditionalData(bundle: Bundle): Bundle = bundleOf(
		"extra_additional_data" to bundle
	)

	private fun buildShareIntent(
		bundle: Bundle,
		uri: Uri,
		shouldClearStack: Boolean
	): Intent? {
		// The url query parameter overrides the default share link. The tab is taxes on the tax
		// flavor and fines on every other flavor.
		val link = uri.getQueryParameter("url") ?: context.getString(R.string.share_app_url)
		val tag = when {
			flavorProvider.isTaxFlavor() -> "tag_taxes"
			else -> "tag_fines"
		}

		val mainBundle = wrapAdditionalData(bundle).apply {
			putAll(bundleOf("EXTRA_NOTIFICATION_SHARE_LINK" to link))
		}
		return MainActivity.createIntent(
			context = context,
			actionTag = tag,
			extras = mainBundle,
			shouldClearStack = shouldClearStack
		)
	}

	private fun buildMainIntent(
		bundle: Bundle,
		shouldClearStack: Boolean
	): Intent? {
		// The order of the flavor checks matters: tax wins over extended. The extended flavor uses
		// buildHomeIntent, so this result can be null when the main screen is already open.
		return when {
			flavorProvider.isTaxFlavor() -> buildMainTaxIntent(bundle, shouldClearStack = shouldClearStack)
			flavorProvider.isExtendedFlavor() -> buildHomeIntent(bundle, shouldClearStack)
			else -> buildMainFinesIntent(bundle, shouldClearStack)
		}
	}

	private fun buildHomeIntent(
		bundle: Bundle,
		shouldClearStack: Boolean
	): Intent? {
		// Returns null when the main screen is already open, and callers drop nulls, so a link
		// followed while the app is in front adds only the target screens rather than a second
		// main screen.
		return if (!navigationHelper.isMainOpened()) {
			MainActivity.createIntent(
				context = context,
				extras = wrapAdditionalData(bundle),
				shouldClearStack = shouldClearStack
			)
		} else {
			null
		}
	}

	private fun buildShareAppIntent(bundle: Bundle, uri: Uri): Intent? {
		val link = stringProvider.getString(R.string.share_app_url)
		val type: String? = uri.getQueryParameter("type")
		// type must be exactly taxes. A missing type gives null, equals returns false, and fines
		// is used. This intent never clears the stack.
		val tag = if (type.equals("taxes")) "tag_taxes" else "tag_fines"
		val mainBundle = wrapAdditionalData(bundle).apply {
			putAll(bundleOf("EXTRA_NOTIFICATION_SHARE_LINK" to link))
		}
		return MainActivity.createIntent(
			context = context,
			actionTag = tag,
			extras = mainBundle,
			shouldClearStack = false
		)
	}

	private fun buildMainTaxIntent(
		bundle: Bundle,
		documentNumber: String = "",
		shouldOpenRegistration: Boolean = false,
		shouldClearStack: Boolean
	): Intent? {
		// Both extras are always written, so a plain tax tab link carries an empty document number
		// and false for registration.
		val tax = wrapAdditionalData(bundle).apply {
			putAll(
				bundleOf(
					"extra_deeplink_doc_number" to documentNumber,
					"extra_is_registration_flow" to shouldOpenRegistration
				)
			)
		}
		return MainActivity.createIntent(
			context = context,
			actionTag = "tag_taxes",
			extras = tax,
			shouldClearStack = shouldClearStack
		)
	}

	private fun buildFeedIntent(
		bundle: Bundle,
		shouldClearStack: Boolean
	): Intent? {
		return MainActivity.createIntent(
			context = context,
			actionTag = "tag_feed",
			extras = wrapAdditionalData(bundle),
			shouldClearStack = shouldClearStack
		)
	}

	private fun buildWebUrlIntent(
		bundle: Bundle,
		webUrl: String,
		shouldClearStack: Boolean
	): Intent? {
		// No action tag is set; MainActivity gets the link under EXTRA_NOTIFICATION_WEB_URL. This
		// is used for links that no other route recognises.
		val mainBundle = wrapAdditionalData(bundle).apply {
			putString("EXTRA_NOTIFICATION_WEB_URL", webUrl)
		}
		return MainActivity.createIntent(
			context = context,
			extras = mainBundle,
			shouldClearStack = shouldClearStack
		)
	}

	private fun buildStoriesIntent(parameters: Map<String, String?>, bundle: Bundle): Intent? {
		// Without a source parameter, no stories screen is opened and the result is null.
		return parameters["source"]?.let { source ->
			FullscreenStoriesActivity.newInstance(context, source, null, bundle)
		}
	}

	private fun buildStoriesList(
		parameters: Map<String, String?>,
		bundle: Bundle,
		shouldClearStack: Boolean
	): List<Intent?> {
		return buildList {
			buildHomeIntent(
				bundle = bundle,
				shouldClearStack = shouldClearStack
			)?.let { add(it) }

			buildStoriesIntent(parameters, bundle)?.let { add(it) }
		}
	}

	private fun buildFuelList(
		segments: Iterator<String>,
		bundle: Bundle,
		shouldClearStack: Boolean
	): List<Intent?> {
		// Adds home if the main screen is not open, then the fuel target chosen by
		// buildFuelIntentList.
		return buildList {
			buildHomeIntent(
				bundle = bundle,
				shouldClearStack = shouldClearStack
			)?.let { add(it) }
			val linkList = buildFuelIntentList(segments, bundle)
			addAll(linkList)
		}
	}

	/**
	 * Marks fuel onboarding as shown while building, before anything is started. fuel/map opens
	 * the map directly. Otherwise the first fuel link shows the fuel_onboarding stories once, and
	 * every later one opens the map. hasNext guards next(), so a bare fuel link goes straight to
	 * the onboarding check.
	 */
	private fun buildFuelIntentList(segments: Iterator<String>, bundle: Bundle): List<Intent?> {
		val link = if (segments.hasNext() && segments.next() == "map") {
			gasStationsDiskStorage.setFuelOnboardingShown(true)
			buildFuelIntent(bundle = bundle)
		} else if (!gasStationsDiskStorage.isFuelOnboardingShown()) {
			gasStationsDiskStorage.setFuelOnboardingShown(true)
			buildStoriesIntent(mapOf("source" to "fuel_onboarding"), bundle)
		} else {
			// already shown onboarding - open map
			buildFuelIntent(bundle = bundle)
		}
		return listOfNotNull(link)
	}

	private fun buildFuelIntent(bundle: Bundle): Intent? =
		MeldetroActivity.newInstance(context, bundle)

	/**
	 * Uses the same one-shot rule as fuel. The first camera_map link sets the flag and shows the
	 * web onboarding stories with the caller's bundle; later links open CameraMapActivity.
	 */
	private fun buildMapIntents(bundle: Bundle): List<Intent?> {
		return buildList {
			val link = when {
				cameraMapStorage.isCameraMapShown() -> {
					CameraMapActivity.newInstance(context)
				}

				else -> {
					cameraMapStorage.setCameraMapShown(true)
					ContainerActivity.createIntent(
						context,
						ContainerActivity.ContainerActivityArgs(
							OnboardingWebviewFragment.createArgs(
								"https://promo.finesapp.example/map-mvp-stories",
								bundle
							),
							OnboardingWebviewFragment::class.java
						)
					)
				}
			}
			link?.let {
				add(it)
			}
		}
	}

	/**
	 * Non-null, unlike the tab builders.
	 */
	private fun buildProfileIntent(bundle: Bundle): Intent = ProfileActivity.newInstance(
		context,
		wrapAdditionalData(bundle)
	)

	private fun buildMainFinesIntent(bundle: Bundle, shouldClearStack: Boolean): Intent? {
		return MainActivity.createIntent(
			context, "tag_fines",
			wrapAdditionalData(bundle), shouldClearStack = shouldClearStack
		)
	}

	private fun buildHelpList(bundle: Bundle, shouldClearStack: Boolean): List<Intent?> {
		return buildList {
			add(
				buildFeedIntent(
					bundle = bundle,
					shouldClearStack = shouldClearStack
				)
			)
			// Help opens the profile menu over the feed tab.
			add(ProfileMenuActivity.newInstance(context))
		}
	}

	private fun buildServicesList(
		bundle: Bundle,
		segments: Iterator<String>,
		queryParameters: Map<String, String?>,
		shouldClearStack: Boolean
	): List<Intent?> {
		// The feed tab is always first. pay_by_order passes file_uri, possibly null, to
		// RenbeLixActivity; search_inn opens AddTaxDocsActivity with the PASSPORT type; other
		// segments add nothing.
		return buildList {
			add(buildFeedIntent(bundle, shouldClearStack))
			if (segments.hasNext()) {
				when (segments.next()) {
					"pay_by_order" -> add(
						RenbeLixActivity.newInstance(context, bundle, queryParameters["file_uri"])
					)

					"search_inn" -> add(
						AddTaxDocsActivity.createIntent(
							context = context,
							additionalData = bundle,
							type = TaxDocType.PASSPORT
						)
					)
				}
			}
		}
	}

	private fun buildCommunalList(bundle: Bundle, shouldClearStack: Boolean): List<Intent?> {
		return buildList {
			add(
				buildHomeIntent(
					bundle = bundle,
					shouldClearStack = shouldClearStack
				)
			)
			val intent = CommunalActivity.newInstance(context)
			add(intent)
		}.filterNotNull()
	}

	private fun buildContactFormList(bundle: Bundle, shouldClearStack: Boolean): List<Intent?> {
		return buildList {
			add(
				buildHomeIntent(
					bundle = bundle,
					shouldClearStack = shouldClearStack
				)
			)
			val intent = ContactFormActivity.newInstance(context, showAsBottomSheet = true)
			add(intent)
		}.filterNotNull()
	}

	private fun buildWebViewModalList(bundle: Bundle, uri: Uri, shouldClearStack: Boolean): List<Intent?> {
		return buildList {
			// The URL itself produces no intent. When present, it is handed at once to the
			// router's openSettingsScreen, and the list holds at most the home screen.
			val url = uri.getQueryParameter("url")
			if (!navigationHelper.isMainOpened()) {
				add(
					buildHomeIntent(
						bundle = bundle,
						shouldClearStack = shouldClearStack
					)
				)
			}
			if (url != null) {
				navigator.openSettingsScreen(url)
			}
		}.filterNotNull()
	}

	private fun buildWebViewList(bundle: Bundle, uri: Uri, shouldClearStack: Boolean): List<Intent?> {
		val webLink = uri.buildLinkWithQuery("https://finesapp.example/app/webview")
		return listOf(
			buildHomeIntent(
				bundle = bundle,
				shouldClearStack = shouldClearStack
			),
			buildWebViewIntent(webLink.toUri(), bundle)
		).filterNotNull()
	}

	private fun buildWebViewIntent(uri: Uri, bundle: Bundle): Intent? {
		val link = uri.toString()
		// On the extended flavor, the target is the raw text after the first url=, not
		// percent-decoded, and its host picks the screen. The three service hosts open the
		// full-screen web view with settings, and communications opens the notifications screen.
		// Other flavors open the whole link unchanged.
		return when {
			flavorProvider.isExtendedFlavor() -> {
				val url = link.substringAfter("url=", "")
				val host = url.toUri().host
				when (host) {
					"osago.finesapp.example" -> {
						FullscreenWebViewActivity.newInstance(
							context = context,
							url = url,
							useSettings = true,
							additionalData = bundle
						)
					}

					"finance.finesapp.example" -> {
						FullscreenWebViewActivity.newInstance(
							context = context,
							url = url,
							useSettings = true,
							additionalData = bundle
						)
					}

					"communications.finesapp.example" -> {
						UserNotificationsActivity.newInstance(context, url, bundle)
					}

					"insurance.finesapp.example" -> {
						FullscreenWebViewActivity.newInstance(
							context = context,
							url = url,
							useSettings = true,
							additionalData = bundle
						)
					}

					else -> {
						// Here the whole link is opened, after replacing drivehub.example
						// case-insensitively, rather than the extracted url.
						val newUrl = link.replace("drivehub.example", "finesapp.example", ignoreCase = true)
						FullscreenWebViewActivity.newInstance(
							context = context,
							url = newUrl,
							additionalData = bundle
						)
					}
				}
			}
			else -> {
				FullscreenWebViewActivity.newInstance(
					context = context,
					url = link,
					additionalData = bundle
				)
			}
		}
	}

	/**
	 * Used for communications-host web links; the notifications screen receives the original link
	 * unchanged.
	 */
	private fun buildNotificationsList(bundle: Bundle, uri: Uri): List<Intent?> {
		return listOf(
			buildHomeIntent(
				bundle = bundle,
				shouldClearStack = uri.shouldClearScreensStack()
			),
			UserNotificationsActivity.newInstance(context, uri.toString(), bundle)
		).filterNotNull()
	}

	private fun buildCommunicationsList(
		bundle: Bundle,
		uri: Uri,
		user: UserProfile,
		shouldClearStack: Boolean
	): List<Intent?> {
		// For app deep links, the communications page is rebuilt on the fixed base with the
		// incoming query and signed for the user before the notifications screen opens.
		val link = buildSignedUrl(
			user = user,
			link = uri.buildLinkWithQuery("https://communications.finesapp.example")
		)
		return listOfNotNull(
			buildHomeIntent(
				bundle = bundle,
				shouldClearStack = shouldClearStack
			),
			UserNotificationsActivity.newInstance(context, link, bundle)
		)
	}

	private fun buildSydavanLandingList(bundle: Bundle, shouldClearStack: Boolean): List<Intent?> {
		return buildList {
			add(
				buildHomeIntent(
					bundle = bundle,
					shouldClearStack = shouldClearStack
				)
			)
			val intent = SydavanLandingActivity.newInstance(context)
			add(intent)
		}.filterNotNull()
	}

	private fun buildSydavanSignInList(
		segments: Iterator<String>,
		bundle: Bundle,
		shouldClearStack: Boolean
	): List<Intent?> {
		// The mode comes from the segment after sydavan_signin; only login turns it on.
		val isLoginMode = segments.hasNext() && segments.next() == "login"
		return buildList {
			add(
				buildHomeIntent(
					bundle = bundle,
					shouldClearStack = shouldClearStack
				)
			)
			val intent = SydavanSignInActivity.newInstance(context, isLoginMode)
			add(intent)
		}.filterNotNull()
	}

	/**
	 * Home plus a web intent from UrlLauncher.newWebIntent for the whole link. This is used for
	 * external https links and for service-host links whose userId does not match.
	 */
	private fun buildFirstAndWebList(bundle: Bundle, uri: Uri): List<Intent?> {
		return listOf(
			buildHomeIntent(
				bundle = bundle,
				shouldClearStack = uri.shouldClearScreensStack()
			),
			UrlLauncher.newWebIntent(uri)
		).filterNotNull()
	}

	/**
	 * Home plus UrlLauncher's in-app web intent; reached for service-host links marked as
	 * internal.
	 */
	private fun buildExternalLinkList(bundle: Bundle, uri: Uri): List<Intent?> {
		return listOf(
			buildHomeIntent(
				bundle = bundle,
				shouldClearStack = uri.shouldClearScreensStack()
			),
			UrlLauncher.newInternalWebIntent(context, uri.toString())
		).filterNotNull()
	}

	/**
	 * Nulls are not removed here; buildLinkIntents' caller does that.
	 */
	private fun buildFallbackList(bundle: Bundle, uri: Uri): List<Intent?> {
		return listOf(
			buildMainIntent(
				bundle = bundle,
				shouldClearStack = uri.shouldClearScreensStack()
			),
			buildTrustedWebIntent(bundle, uri.toString())
		)
	}

	/**
	 * Flags are read by position, and each check takes the next segment only if every earlier
	 * check consumed one. settings/notification/push_details/ask_permission sets all three, while
	 * settings/push_details sets none, because the first check consumes push_details.
	 */
	private fun buildSettingsIntent(segments: Iterator<String>, bundle: Bundle): Intent? {
		val isNotification = segments.hasNext() && segments.next() == "notification"
		val isPushDetails = segments.hasNext() && segments.next() == "push_details"
		val isAskPermission = segments.hasNext() && segments.next() == "ask_permission"
		return SettingsActivity.newInstance(
			context,
			bundle,
			isNotification,
			isPushDetails,
			isAskPermission
		)
	}

	private fun buildTrustedWebIntent(extras: Bundle, link: String): Intent? {
		return TrustedWebViewActivity.newInstance(
			context = context,
			startUrl = link,
			additionalData = extras
		)
	}

	private fun Uri.isFineOrTaxPath(): Boolean {
		// The whole path, not one segment, is matched by prefix, so /a/finelist, /a/fines and
		// /apple all pass.
		val firstSegment = path
		return firstSegment != null && (
			firstSegment.startsWith("/a/finelist") ||
				firstSegment.startsWith("/a/fine") ||
				firstSegment.startsWith("/a/taxlist") ||
				firstSegment.startsWith("/a/tax") ||
				firstSegment.startsWith("/app")
			)
	}

	private fun Uri.isTaxListLinkHost(): Boolean {
		// Only these four exact host strings match.
		return when (host) {
			"osago.finesapp.example",
			"finance.finesapp.example",
			"communications.finesapp.example",
			"insurance.finesapp.example" -> true

			else -> false
		}
	}

	private fun Uri.isUserIdMismatch(userId: Int): Boolean {
		// Only the userId spelling is read here, unlike prepay, which also accepts user_id; a
		// missing or blank value counts as a mismatch.
		val paramUserId = getQueryParameter("userId")
		return paramUserId.isNullOrBlank() || paramUserId != userId.toString()
	}

	private fun Uri.buildLinkWithQuery(baseUrl: String): String {
		val query = this.toString().substringAfter("?", "")
		return baseUrl + (if (query.isNotBlank()) "?$query" else "")
	}

	/**
	 * Null when absent, and decodeLink then stores it as a null string extra.
	 */
	private fun Uri.getUtmSource() = getQueryParameter("utm_source")

	/**
	 * Returned by getSpecialAction for the token and sendLogs path endings.
	 */
	enum class DeepLinkAction {
		SEND_TOKEN,
		SEND_LOGS
	}

	companion object DeepLinkFlags {
		private fun Uri.shouldClearScreensStack(): Boolean {
			// True only when the value equals true, ignoring case; a missing parameter gives
			// false.
			return getQueryParameter("clear_screens_stack").toBoolean()
		}
	}
}
