/*
 * Declares the Retrofit contract for the app's backend, where every method maps to one relative
 * endpoint and Retrofit builds the requests from the annotations at runtime. Suspend methods
 * return ApiResult with Exception as the failure type. The other methods return b_2 or s_2, so
 * each endpoint is used either from a coroutine or without suspending. Those return types are not
 * Retrofit's own Call, so they depend on call adapters registered on the Retrofit instance. Some
 * endpoints are declared in both shapes, such as tax, fine, payment/sbp and payment/sbp/banks. The
 * interface holds no state and enforces no call order between endpoints.
 */
package api

import okhttp3.MultipartBody
import okhttp3.RequestBody

import r6.b_2
import r6.s_2

import result.ApiResult

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

import widget.WidgetItem

import ru.syredex.android.carbox.meldetro.entity.MeldetroOrderStatusResponse
import ru.syredex.android.carbox.meldetro.entity.MeldetroPaymentType
import ru.syredex.android.carbox.meldetro.entity.MeldetroPaymentTypesResponse
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserEmailRequest
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserInfoResponse
import ru.syredex.android.carbox.meldetro.entity.CreateMeldetroOrderRequest
import ru.syredex.android.carbox.meldetro.entity.CreateMeldetroOrderResponse
import ru.syredex.android.carbox.meldetro.entity.GasStationColumnStatusResponse
import ru.syredex.android.carbox.meldetro.entity.card.MeldetroBankCardInfoResponse
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationBrandsWithFuelsResponse
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationExtraInfoResponse
import ru.syredex.android.carbox.meldetro.entity.gasstation.GasStationsResponse
import ru.syredex.android.carbox.meldetro.entity.history.MeldetroPaymentsHistoryResponse
import ru.syredex.android.common.network.response.AuthResponse
import ru.syredex.android.common.network.response.BannerWidgetByScreenResponse
import ru.syredex.android.common.network.response.BonusesResponse
import ru.syredex.android.common.network.response.CallToActionResponse
import ru.syredex.android.common.network.response.ContextOffersResponse
import ru.syredex.android.common.network.response.CustomPopupResponse
import ru.syredex.android.common.network.response.DcResponse
import ru.syredex.android.common.network.response.DlResponse
import ru.syredex.android.common.network.response.EmailResponse
import ru.syredex.android.common.network.response.FeatureDataResponse
import ru.syredex.android.common.network.response.FeaturesResponse
import ru.syredex.android.common.network.response.FineDocumentsResponse
import ru.syredex.android.common.network.response.FineListResponse
import ru.syredex.android.common.network.response.FineResponse
import ru.syredex.android.common.network.response.FullscreenStoriesResponse
import ru.syredex.android.common.network.response.HasUnpaidTaxesInHiddenInnsResponse
import ru.syredex.android.common.network.response.HiddenInnsContent
import ru.syredex.android.common.network.response.InnResponse
import ru.syredex.android.common.network.response.SydavanGetUserContactsResponse
import ru.syredex.android.common.network.response.SydavanRegisterUserResponse
import ru.syredex.android.common.network.response.OrderResponse
import ru.syredex.android.common.network.response.OrganizationByCarResponse
import ru.syredex.android.common.network.response.OrganizationListResponse
import ru.syredex.android.common.network.response.OrganizationResponse
import ru.syredex.android.common.network.response.PassportResponse
import ru.syredex.android.common.network.response.PaymentOrderFileStatusResponse
import ru.syredex.android.common.network.response.PaymentTypeResponse
import ru.syredex.android.common.network.response.PhoneResponse
import ru.syredex.android.common.network.response.PopupsResponse
import ru.syredex.android.common.network.response.PreloadResponse
import ru.syredex.android.common.network.response.ProfileDocumentResponse
import ru.syredex.android.common.network.response.ProfileListResponse
import ru.syredex.android.common.network.response.ProfileResponse
import ru.syredex.android.common.network.response.PtsResponse
import ru.syredex.android.common.network.response.PullEmailContentResponse
import ru.syredex.android.common.network.response.SalePlacementDataResponse
import ru.syredex.android.common.network.response.SbpBanksResponse
import ru.syredex.android.common.network.response.SearchStsByGrzResponse
import ru.syredex.android.common.network.response.SettingsResponse
import ru.syredex.android.common.network.response.SnilsResponse
import ru.syredex.android.common.network.response.StsResponse
import ru.syredex.android.common.network.response.TaxFeedbackContentResponse
import ru.syredex.android.common.network.response.TaxResponse
import ru.syredex.android.common.network.response.TaxesListResponse
import ru.syredex.android.common.network.response.TaxesUnitedResponse
import ru.syredex.android.common.network.response.TransportOwnerResponse
import ru.syredex.android.common.network.response.TransportResponse
import ru.syredex.android.common.network.response.UserNotificationsResponse
import ru.syredex.android.common.network.response.UserResponse
import ru.syredex.android.common.network.response.UserTransferStatusResponse
import ru.syredex.android.common.network.response.WidgetsByScreenResponse
import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataResult
import ru.syredex.android.document.DocumentResponse
import ru.syredex.android.fines.details.entity.FinePhotosResponse
import ru.syredex.android.insurance.InsurancePolicyResponse
import ru.syredex.android.main.usecases.SendCustomPopupSurveyResultUseCase
import ru.syredex.android.osago.policy.add.AddOsagoPolicyRequest
import ru.syredex.android.osago.policy.info.DeleteOsagoPolicyRequest
import ru.syredex.android.osago.policy.info.EditOsagoPolicyRequest
import ru.syredex.android.osago.settings.entity.InvalidatePolicyRequest
import ru.syredex.android.payment.entities.PaymentResponse
import ru.syredex.android.payment.entities.PaymentSbpResponse
import ru.syredex.android.payment.entities.PaymentStatusResponse
import ru.syredex.android.payment.error.usecase.PaymentMethodsResponse
import ru.syredex.android.policy.status.entity.PolicyStatusResponse
import ru.syredex.android.prepay.entity.ActiveMerchantsResponse
import ru.syredex.android.prepay.entity.AmountForOrdinancesResponse
import ru.syredex.android.prepay.entity.FioResponse
import ru.syredex.android.prepay.entity.PayeeInfoResponse
import ru.syredex.android.prepay.entity.PaymentSystemResponse
import ru.syredex.android.prepay.entity.PrepayUrlResponse
import ru.syredex.android.profile.transport.policy.add.LinkResponse
import ru.syredex.android.profile.transport.policy.add.PolicyResponse
import ru.syredex.android.profile.transport.sts.address.entities.AddressResponse
import ru.syredex.android.profile.transport.sts.model.entities.BrandResponse
import ru.syredex.android.profile.transport.sts.model.entities.ModelResponse
import ru.syredex.android.uin.entity.FineUinInfoResponse
import ru.syredex.android.uin.entity.SolroNixInfoResponse

/**
 * Paths carry no leading slash, so they resolve under the base URL's own path: with a base ending
 * in /api/, "user" becomes /api/user, while "/user" would drop the /api segment.
 */
interface ApiService {

    /**
     * There is no parameter and no body annotation, so Retrofit sends this POST with an empty
     * request body, because OkHttp requires one for POST; the number is just part of the fixed
     * path.
     */
    @POST("tax/t12972")
    fun sendTaxAuto12972(): b_2

    @FormUrlEncoded
    @POST("email")
    suspend fun changeEmail(
        @Field("email") email: String
    ): ApiResult<Exception, EmailResponse>

    /**
     * Uses the same email path as changeEmail; only the HTTP method differs.
     */
    @GET("email")
    suspend fun getEmail(): ApiResult<Exception, EmailResponse>

    @FormUrlEncoded
    @POST("user/phone")
    suspend fun changePhone(
        @Field("msisdn") msisdn: String
    ): ApiResult<Exception, PhoneResponse>

    /**
     * Number and region travel as two separate query values, so ("A123BC", "77") yields
     * vehiclePlateNumber=A123BC&vehiclePlateRegion=77; both are non-null, so both are always
     * present.
     */
    @GET("search/sts/by/grz")
    suspend fun findStsByGrz(
        @Query("vehiclePlateNumber") vehiclePlateNumber: String,
        @Query("vehiclePlateRegion") vehiclePlateRegion: String,
    ): ApiResult<Exception, SearchStsByGrzResponse>

    /**
     * The id goes in the query rather than the path, and unlike most deletes here the call yields
     * a PolicyResponse body instead of b_2.
     */
    @DELETE("insurance/policy/photo")
    fun deletePolicyPhoto(@Query("id") id: Long): s_2<PolicyResponse>

    @Multipart
    @POST("insurance/policy/photo")
    fun attachPolicyPhoto(
        @Part file: MultipartBody.Part,
        @Part id: MultipartBody.Part
    ): s_2<PolicyResponse>

    @GET("user")
    suspend fun getUser(): ApiResult<Exception, UserResponse>

    /**
     * getOfferDoc, getPrivacyPolicy and getPersonalDataConsent all decode DocumentResponse and
     * differ only in the last path segment.
     */
    @GET("document/offer")
    fun getOfferDoc(): s_2<DocumentResponse>

    @GET("document/privacyPolicy")
    fun getPrivacyPolicy(): s_2<DocumentResponse>

    /**
     * The Kotlin id is sent as fineId; the Unit success type means only success or failure reaches
     * the caller.
     */
    @GET("payment/paymentOrderFile")
    suspend fun getPaymentOrderFile(
        @Query("fineId") id: Long,
        @Query("type") type: String,
    ): ApiResult<Exception, Unit>

    /**
     * Uses the same fineId and type query pair as getPaymentOrderFile, so the caller has to supply
     * both values again.
     */
    @GET("payment/paymentOrderFileStatus")
    suspend fun getPaymentOrderFileStatus(
        @Query("fineId") id: Long,
        @Query("type") type: String,
    ): ApiResult<Exception, PaymentOrderFileStatusResponse>

    /**
     * The four values describe a rectangle by two corners: minlat/minlon take the south-west point
     * and maxlat/maxlon the north-east one. A box from (55.5, 37.3) to (55.9, 37.9) sends
     * minlat=55.5&minlon=37.3&maxlat=55.9&maxlon=37.9.
     */
    @GET("fuel/stations")
    fun getGasStations(
        @Query("minlat") southWestPoint_latitude: Double,
        @Query("minlon") southWestPoint_longitude: Double,
        @Query("maxlat") northEastPoint_latitude: Double,
        @Query("maxlon") northEastPoint_longitude: Double,
    ): s_2<GasStationsResponse>

    @GET("fuel/station/{id}")
    fun getGasStationInfo(
        @Path("id") stationId: Long
    ): s_2<GasStationExtraInfoResponse>

    @GET("fuel/filters")
    fun getGasStationsFilters(): s_2<GasStationBrandsWithFuelsResponse>

    /**
     * The whole request object is serialized by the Retrofit converter, so the JSON or other field
     * names come from CreateMeldetroOrderRequest, not from annotations here.
     */
    @POST("fuel/order")
    fun createMeldetroOrder(
        @Body request: CreateMeldetroOrderRequest
    ): s_2<CreateMeldetroOrderResponse>

    @GET("fuel/user/info")
    fun getMeldetroUserInfo(): s_2<MeldetroUserInfoResponse>

    @POST("fuel/user/email")
    fun changeMeldetroUserEmail(
        @Body request: MeldetroUserEmailRequest
    ): b_2

    /**
     * The id is a String placed in a path segment without encoded=true, so a '/' inside it is sent
     * as %2F and stays one segment.
     */
    @GET("fuel/order/{orderId}/status")
    fun getMeldetroOrderStatus(
        @Path("orderId") orderId: String
    ): s_2<MeldetroOrderStatusResponse>

    /**
     * Two path ids build one URL: (12, 3) becomes fuel/station/12/column/3/ping.
     */
    @GET("fuel/station/{stationId}/column/{columnId}/ping")
    fun pingColumnStatus(
        @Path("stationId") stationId: Long,
        @Path("columnId") columnId: Long
    ): s_2<GasStationColumnStatusResponse>

    @GET("fuel/payment/methods")
    fun getPaymentTypes(): s_2<MeldetroPaymentTypesResponse>

    @GET("fuel/payment/history")
    fun getPaymentsHistory(): s_2<MeldetroPaymentsHistoryResponse>

    @GET("fuel/payment/addcard")
    suspend fun getAddBankCardUrl(): ApiResult<Exception, MeldetroBankCardInfoResponse>

    /**
     * Removal is a POST that carries the whole payment type as the body, not a DELETE with an id.
     */
    @POST("fuel/payment/recurrent/delete")
    suspend fun deletePaymentType(
        @Body paymentType: MeldetroPaymentType
    ): ApiResult<Exception, Unit>

    /**
     * Delete and change address a record by its own snilsId, while addSnils attaches to a
     * documentId. Callers therefore need the document id to create a record and the record id for
     * later edits; inn, passport and driverLicense follow the same split.
     */
    @DELETE("profile/document/snils/{snilsId}")
    suspend fun deleteSnils(@Path("snilsId") snilsId: Long): ApiResult<Exception, Unit>

    /**
     * Each map entry becomes one form field. Retrofit throws IllegalArgumentException for a null
     * key or value, and an empty map sends an empty form body.
     */
    @FormUrlEncoded
    @POST("profile/document/{documentId}/snils")
    suspend fun addSnils(
        @Path("documentId") documentId: Long,
        @FieldMap params: Map<String, String>
    ): ApiResult<Exception, SnilsResponse>

    @FormUrlEncoded
    @PUT("profile/document/snils/{snilsId}")
    suspend fun changeSnils(
        @Path("snilsId") snilsId: Long,
        @FieldMap params: Map<String, String>
    ): ApiResult<Exception, SnilsResponse>

    @GET("profile")
    suspend fun getProfileList(): ApiResult<Exception, ProfileListResponse>

    /**
     * This is a POST with the id in the path and no body, so Retrofit sends an empty body.
     */
    @POST("profile/{id}/document")
    suspend fun getProfileDocs(@Path("id") id: Long): ApiResult<Exception, ProfileDocumentResponse>

    @FormUrlEncoded
    @POST("profile/{profileId}/car")
    fun addTransport(
        @Path("profileId") profileId: Long,
        @Field("vehiclePlateNumber") number: String,
        @Field("vehiclePlateRegion") region: String,
        @Field("stsNumber") stsNumber: String? = null,
        @Field("organizationId") organizationId: Long? = null
    ): s_2<TransportResponse>

    /**
     * Unlike addTransport, the profile id goes in the form body rather than the path.
     */
    @FormUrlEncoded
    @POST("car/by/grz")
    suspend fun addTransportByGrz(
        @Field("profileId") profileId: Long,
        @Field("vehiclePlateNumber") number: String,
        @Field("vehiclePlateRegion") region: String,
    ): ApiResult<Exception, TransportResponse>

    /**
     * customName has no default, so callers must pass it. A null value leaves the field out of the
     * PATCH body entirely.
     */
    @FormUrlEncoded
    @PATCH("profile/car/{transportId}")
    fun changeTransportNumber(
        @Path("transportId") transportId: Long,
        @Field("vehiclePlateNumber") number: String,
        @Field("vehiclePlateRegion") region: String,
        @Field("customName") customName: String?,
    ): s_2<TransportResponse>

    @DELETE("profile/car/{transportId}")
    fun deleteTransport(@Path("transportId") id: Long): b_2

    @FormUrlEncoded
    @POST("profile/car/{transportId}/pts")
    fun addPts(
        @Path("transportId") transportId: Long,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): s_2<PtsResponse>

    /**
     * The record is patched by its own id, not by the transport id used in addPts.
     */
    @FormUrlEncoded
    @PATCH("profile/car/pts/{id}")
    fun changeTransportPts(
        @Path("id") id: Long,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): s_2<PtsResponse>

    @GET("preload")
    suspend fun getPreload(@Query("type") type: String): ApiResult<Exception, PreloadResponse>

    /**
     * A POST with no arguments, sent with an empty body.
     */
    @POST("profile")
    suspend fun createProfile(): ApiResult<Exception, ProfileResponse>

    /**
     * Both segments are path values: ("auth", "open") posts to statistics/auth/open, and each
     * value is percent-encoded within its segment.
     */
    @POST("statistics/{dataset}/{event}")
    suspend fun sendStatistics(
        @Path("dataset") dataset: String,
        @Path("event") event: String
    ): ApiResult<Exception, Unit>

    /**
     * GET and POST share the same path; the POST below requires all four form fields, since none
     * are nullable.
     */
    @GET("sydavan")
    fun getSydavan(): s_2<SydavanGetUserContactsResponse>

    @FormUrlEncoded
    @POST("sydavan")
    fun postSydavan(
        @Field("firstname") firstname: String,
        @Field("lastname") lastname: String,
        @Field("phone") phone: String,
        @Field("email") email: String,
    ): s_2<SydavanRegisterUserResponse>

    @GET("document/personalDataPolicy")
    fun getPersonalDataConsent(): s_2<DocumentResponse>

    @GET("contextOffer")
    suspend fun getContextOffers(
        @Query("appScreen") appScreen: String
    ): ApiResult<Exception, ContextOffersResponse>

    @FormUrlEncoded
    @POST("feedbackSend")
    suspend fun feedbackSend(@Field("text") text: String): ApiResult<Exception, Unit>

    /** The contact data with which support answers the user: an e-mail, a phone, or both. */
    @FormUrlEncoded
    @POST("contact")
    fun sendContacts(@Field("email") email: String, @Field("phone") phone: String): b_2

    /**
     * Closes by order id under order/; closeOrdersBatch posts to fine/{fineId}/close instead and
     * takes a fine id.
     */
    @POST("order/{orderId}/close")
    fun closeOrder(@Path("orderId") orderId: Long): b_2

    @FormUrlEncoded
    @POST("newuser")
    suspend fun registerNewUser(
        @Field("adid") adid: String
    ): ApiResult<Exception, AuthResponse>

    /**
     * The success type is nullable, so callers must handle a success that carries no popup.
     */
    @GET("customPopup")
    suspend fun getCustomPopup(
        @Query("appScreen") screen: String
    ): ApiResult<Exception, CustomPopupResponse?>

    @GET("v1/payment/active-mobile-merchants")
    fun getMobileMerchants(
        @Query("paymentSystem") system: String,
        @Query("type") type: String
    ): s_2<ActiveMerchantsResponse>

    /**
     * Shares the customPopup path with getCustomPopup; here the survey result is the converted
     * request body.
     */
    @POST("customPopup")
    fun sendCustomPopup(
        @Body result: SendCustomPopupSurveyResultUseCase.SurveyResult
    ): b_2


    // region Tax
    @GET("tax/uinInfo")
    suspend fun getUinTaxInfo(
        @Query("uin") uin: String
    ): ApiResult<Exception, SolroNixInfoResponse>

    /**
     * The argument named page is sent under the query name type.
     */
    @GET("tax/taxesList")
    suspend fun getTaxesList(
        @Query("type") page: String
    ): ApiResult<Exception, TaxesListResponse>

    @GET("unitedTaxes")
    suspend fun getUnitedTaxesInfo(): ApiResult<Exception, TaxesUnitedResponse>

    /**
     * getTaxInfo and getTaxInfoRx build the same GET tax?taxId= request and differ only in how the
     * result is delivered.
     */
    @GET("tax")
    suspend fun getTaxInfo(
        @Query("taxId") taxId: String
    ): ApiResult<Exception, TaxResponse>

    @GET("tax")
    fun getTaxInfoRx(
        @Query("taxId") taxId: String
    ): s_2<TaxResponse>

    /**
     * This POST and markTaxPaidOffline share one shape, a single taxId field with a Unit result;
     * only the path decides the effect.
     */
    @FormUrlEncoded
    @POST("tax/forceDeleted")
    suspend fun markTaxDeleted(
        @Field("taxId") taxId: String
    ): ApiResult<Exception, Unit>

    @FormUrlEncoded
    @POST("tax/forcePaid")
    suspend fun markTaxPaidOffline(
        @Field("taxId") taxId: String
    ): ApiResult<Exception, Unit>

    /**
     * GET and POST share tax/feedback: the GET reads content for the screen, and the POST sends
     * the message as one form field.
     */
    @GET("tax/feedback")
    suspend fun getSendTaxFeedbackDetails(): ApiResult<Exception, TaxFeedbackContentResponse>

    @FormUrlEncoded
    @POST("tax/feedback")
    suspend fun sendTaxFeedback(@Field("message") message: String): ApiResult<Exception, Unit>
    // endregion

    // region Profile
    @FormUrlEncoded
    @POST("profile/document/{documentId}/driverLicense")
    fun addDl(
        @Path("documentId") docId: Long,
        @Field("driverLicense") number: String
    ): s_2<DlResponse>

    /**
     * Fields go in a map, so the caller chooses which keys are sent; the record is addressed by
     * its own id.
     */
    @FormUrlEncoded
    @PUT("profile/document/driverLicense/{id}")
    fun editDl(
        @Path("id") id: Long,
        @FieldMap fields: Map<String, String>
    ): s_2<DlResponse>

    @DELETE("profile/document/driverLicense/{id}")
    fun deleteDriverLicense(@Path("id") id: Long): b_2
    // endregion

    //region Insurance
    @GET("car/brands")
    fun getCarBrands(): s_2<BrandResponse>

    /**
     * The brand id is sent as an Int query value, so brand 5 becomes car/models?brand_id=5.
     */
    @GET("car/models")
    fun getCarModels(@Query("brand_id") brandId: Int): s_2<ModelResponse>

    /**
     * Uses Any values with wildcard suppression, like addPts; editSts then patches the record by
     * its own id.
     */
    @FormUrlEncoded
    @POST("profile/car/{transportId}/sts")
    fun addSts(
        @Path("transportId") transportId: Long,
        @FieldMap fields: Map<String, @JvmSuppressWildcards Any>
    ): s_2<StsResponse>

    @FormUrlEncoded
    @PATCH("profile/car/sts/{id}")
    fun editSts(
        @Path("id") id: Long,
        @FieldMap fields: Map<String, @JvmSuppressWildcards Any>
    ): s_2<StsResponse>

    @FormUrlEncoded
    @POST("profile/car/{transportId}/owner")
    fun addOwner(
        @Path("transportId") transportId: Long,
        @FieldMap fields: Map<String, String>
    ): s_2<TransportOwnerResponse>

    @FormUrlEncoded
    @PATCH("profile/car/owner/{id}")
    fun editOwner(
        @Path("id") id: Long,
        @FieldMap fields: Map<String, String>
    ): s_2<TransportOwnerResponse>

    /**
     * Creates under profile/{id}/organization; deleteOrganization later removes by the
     * organization's own id.
     */
    @FormUrlEncoded
    @POST("profile/{id}/organization")
    fun addOrg(
        @Path("id") id: Long,
        @FieldMap fields: Map<String, @JvmSuppressWildcards Any>
    ): s_2<OrganizationResponse>

    /**
     * The search text is percent-encoded into q, so callers pass it unencoded.
     */
    @GET("organization/search")
    fun searchOrg(@Query("q") query: String): s_2<OrganizationListResponse>

    @GET("insurance/v2/mapi/document-banner/car-plates-policies-statuses")
    fun getOsagoStatuses(): s_2<PolicyStatusResponse>

    /**
     * The plate is one path segment; any '/' in it is encoded as %2F rather than splitting the
     * path.
     */
    @GET("insurance/v2/mapi/policy/{vehiclePlate}/list")
    fun getPolicies(@Path("vehiclePlate") plateNumber: String): s_2<InsurancePolicyResponse>

    @GET("insurance/osago/link")
    fun getLinkToOsago(): s_2<LinkResponse>

    /**
     * The argument surceName is sent as the source query value.
     */
    @GET("pullEmail")
    fun getPullEmail(@Query("source") surceName: String): s_2<PullEmailContentResponse>

    @GET("fullscreenStories")
    fun getFullscreenStories(@Query("source") source: String): s_2<FullscreenStoriesResponse>

    @GET("organization/by/car")
    fun getOrganizationByCar(@Query("carId") carId: Long): s_2<OrganizationByCarResponse>

    @DELETE("profile/document/passport/{passportId}")
    suspend fun deletePassport(
        @Path("passportId") id: Long
    ): ApiResult<Exception, Unit>

    /**
     * Removal by record id under profile/car. removeOsagoPolicy instead posts a request object to
     * the insurance path.
     */
    @DELETE("profile/car/policy/{id}")
    fun deleteOsagoPolicy(
        @Path("id") id: Long
    ): b_2

    @FormUrlEncoded
    @POST("osago/insurance/request/notifications/enableVehicles")
    fun enableOsagoNotifications(
        @Field("vehiclePlates[]") vehiclePlates: List<String>
    ): b_2

    /**
     * Same list shape as enableOsagoNotifications, aimed at disableVehicles.
     */
    @FormUrlEncoded
    @POST("osago/insurance/request/notifications/disableVehicles")
    fun disableOsagoNotifications(
        @Field("vehiclePlates[]") vehiclePlates: List<String>
    ): b_2

    /**
     * Posts one plate to vehicle/delete; returnOsagoMonitoring posts the same single field to
     * vehicle/restore.
     */
    @FormUrlEncoded
    @POST("osago/insurance/request/vehicle/delete")
    fun otherOwner(
        @Field("vehiclePlate") vehiclePlate: String
    ): b_2

    @FormUrlEncoded
    @POST("osago/insurance/request/vehicle/restore")
    fun returnOsagoMonitoring(
        @Field("vehiclePlate") vehiclePlate: String
    ): b_2
    //endregion

    @FormUrlEncoded
    @PUT("profile/document/inn/{innId}")
    suspend fun changeInn(
        @Path("innId") innId: Long,
        @FieldMap params: Map<String, String>
    ): ApiResult<Exception, InnResponse>

    /**
     * Attaches to a document id, while changeInn and deleteInn take innId.
     */
    @FormUrlEncoded
    @POST("profile/document/{documentId}/inn")
    suspend fun addInn(
        @Path("documentId") docId: Long,
        @FieldMap params: Map<String, String>
    ): ApiResult<Exception, InnResponse>

    @DELETE("profile/document/inn/{innId}")
    suspend fun deleteInn(
        @Path("innId") innId: Long
    ): ApiResult<Exception, Unit>

    @DELETE("profile/organization/{id}")
    fun deleteOrganization(
        @Path("id") id: Long
    ): b_2

    /**
     * getFineInfo and getFineInfoSuspend build the same request; note that the query name here is
     * fine, not fineId as in photo and payment calls.
     */
    @GET("fine")
    fun getFineInfo(@Query("fine") fine: Long): s_2<FineResponse>

    @GET("fine")
    suspend fun getFineInfoSuspend(@Query("fine") fine: Long): ApiResult<Exception, FineResponse>

    /**
     * Same add-by-document, edit-by-own-id split as snils and inn.
     */
    @FormUrlEncoded
    @POST("profile/document/{documentId}/passport")
    suspend fun addPassport(
        @Path("documentId") id: Long,
        @FieldMap params: Map<String, String>
    ): ApiResult<Exception, PassportResponse>

    @FormUrlEncoded
    @PUT("profile/document/passport/{passportId}")
    suspend fun editPassport(
        @Path("passportId") id: Long,
        @FieldMap params: Map<String, String>
    ): ApiResult<Exception, PassportResponse>

    /**
     * A null groupName is left out of the query: ("pay", "limits") requests
     * feature/config/pay/limits, and adding "beta" appends ?group_name=beta. The body is returned
     * as a String.
     */
    @GET("feature/config/{namespace}/{path}")
    suspend fun getFeatureConfig(
        @Path("namespace") namespace: String,
        @Path("path") path: String,
        @Query("group_name") groupName: String? = null,
    ): ApiResult<Exception, String>

    @GET("hiddenInnsContent")
    suspend fun getHiddenInnsContent(): ApiResult<Exception, HiddenInnsContent>

    @GET("hasHiddenInnsWithUnpaidTaxes")
    suspend fun getHasHiddenInnsWithUnpaidTaxes(): ApiResult<Exception, HasUnpaidTaxesInHiddenInnsResponse>

    @POST("sale-placement/user-activity/save-show/{salePlacementName}")
    suspend fun sendSalePlacementAnalytics(
        @Path("salePlacementName") salePlacementName: String
    ): ApiResult<Exception, Unit>

    /**
     * The fine counterpart of the tax uinInfo call; both pass the uin as a query value.
     */
    @GET("fine/uinInfo")
    suspend fun getFineUinInfo(@Query("uin") uin: String): ApiResult<Exception, FineUinInfoResponse>

    @GET("payment/types")
    suspend fun getAvailablePaymentTypes(): ApiResult<Exception, PaymentTypeResponse>

    /**
     * createSbpPayment and createSbpPaymentRx post the same form and differ only in result
     * delivery; the Any values need wildcard suppression.
     */
    @FormUrlEncoded
    @POST("payment/sbp")
    suspend fun createSbpPayment(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): ApiResult<Exception, PaymentSbpResponse>

    @FormUrlEncoded
    @POST("payment/sbp")
    fun createSbpPaymentRx(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): s_2<PaymentSbpResponse>

    /**
     * getSbpBanks and getSbpBanksSuspend read the same bank list in the two return shapes.
     */
    @GET("payment/sbp/banks")
    fun getSbpBanks(): s_2<SbpBanksResponse>

    @GET("payment/sbp/banks")
    suspend fun getSbpBanksSuspend(): ApiResult<Exception, SbpBanksResponse>

    /**
     * The Boolean is sent through its string form, so true becomes isEnabled=true.
     */
    @FormUrlEncoded
    @POST("pushNotification/state")
    fun sendPushNotificationState(
        @Field("isEnabled") isPush: Boolean
    ): b_2

    /**
     * All five fields are required, and values go as text. Note that the argument named profileId
     * is sent under the field name type, so (token, 1, "5.0", false, 2) sends android=1,
     * arePushesEnabled=false and type=2.
     */
    @FormUrlEncoded
    @POST("token")
    fun postPushToken(
        @Field("deviceToken") deviceToken: String,
        @Field("android") android: Int,
        @Field("appVersion") appVersion: String,
        @Field("arePushesEnabled") areEnabled: Boolean,
        @Field("type") profileId: Int,
    ): b_2

    @POST("insurance/v2/mapi/rsa/add-policy")
    fun addOsagoPolicy(
        @Body osagoRequest: AddOsagoPolicyRequest
    ): b_2

    @POST("insurance/v2/mapi/rsa/edit-policy")
    fun editOsagoPolicy(
        @Body osagoRequest: EditOsagoPolicyRequest
    ): b_2

    @POST("insurance/v2/mapi/rsa/remove-policy")
    fun removeOsagoPolicy(
        @Body osagoRequest: DeleteOsagoPolicyRequest
    ): b_2

    /**
     * The only suspend call among the four rsa policy endpoints; the others return b_2.
     */
    @POST("insurance/v2/mapi/rsa/invalidate-policy")
    suspend fun invalidateOsagoPolicy(
        @Body osagoRequest: InvalidatePolicyRequest
    ): ApiResult<Exception, Unit>

    /**
     * The ids list repeats ids[] once per element, so [10, 11] with amount 500 sends ids[] twice,
     * then type and partialAmount=500. An empty list sends no ids parameter.
     */
    @GET("v1/payment/prepay-url")
    fun getPrepayUrls(
        @Query("ids[]") ids: List<Long>,
        @Query("type") fineType: String,
        @Query("partialAmount") amount: Long,
    ): s_2<PrepayUrlResponse>

    /**
     * The list and the map are merged into one query string. A null value in the map makes
     * Retrofit throw IllegalArgumentException before the request is sent.
     */
    @GET("v1/payment/payment-system-for-ordinances")
    fun getPaymentSystemForOrdinances(
        @Query("ids[]") ids: List<Long>,
        @QueryMap params: Map<String, String>
    ): s_2<PaymentSystemResponse>

    /**
     * All document ids travel as one String in a single path segment, which is followed by the
     * type segment.
     */
    @GET("payee/info/{documentIds}/{type}")
    fun getPayeeInfo(
        @Path("documentIds") documentIds: String,
        @Path("type") fineType: String
    ): s_2<PayeeInfoResponse>

    @GET("v1/payment/fio-for-ordinances")
    fun getFio(
        @Query("ids[]") ids: List<Long>,
        @Query("type") fineType: String,
    ): s_2<FioResponse>

    /**
     * Takes the same ids, type and partialAmount triple as getPrepayUrls, on a different path.
     */
    @GET("v1/payment/amount-for-ordinances")
    fun getAmountForPrepay(
        @Query("ids[]") ids: List<Long>,
        @Query("type") fineType: String,
        @Query("partialAmount") amount: Long,
    ): s_2<AmountForOrdinancesResponse>

    /**
     * The list and the map go into the same form body. Retrofit applies parameters in declaration
     * order, so the ids[] fields come before the map's entries.
     */
    @FormUrlEncoded
    @POST("v1/payment/card")
    fun createPaymentOrder(
        @Field("ids[]") ids: List<Long>,
        @FieldMap params: Map<String, @JvmSuppressWildcards Any>
    ): s_2<PaymentResponse>

    /**
     * finishPaymentOrder and cancelPaymentOrder send the identical paymentId and type pair; only
     * the path differs.
     */
    @FormUrlEncoded
    @POST("v1/payment/finish")
    fun finishPaymentOrder(
        @Field("paymentId") paymentId: Int, @Field("type") fineType: String
    ): b_2

    @FormUrlEncoded
    @POST("v1/payment/cancel")
    fun cancelPaymentOrder(
        @Field("paymentId") paymentId: Int, @Field("type") fineType: String
    ): b_2

    /**
     * Takes the same paymentId and type pair as finish and cancel, but as query values.
     */
    @GET("payment/status")
    fun getPaymentStatus(
        @Query("paymentId") paymentId: Int, @Query("type") fineType: String
    ): s_2<PaymentStatusResponse>

    @GET("payment/callToAction")
    fun getCallToAction(): s_2<CallToActionResponse>

    @GET("v1/payment/availableMethods")
    suspend fun getAvailablePaymentMethods(@Query("paymentId") id: Int, @Query("type") type: String): ApiResult<Exception, PaymentMethodsResponse>

    /**
     * The raw text is posted as a single rawData field, and only success or failure comes back.
     */
    @FormUrlEncoded
    @POST("uin/fail")
    suspend fun parseFineUin(
        @Field("rawData") raw: String
    ): ApiResult<Exception, Unit>

    @POST("fine/{fineId}/close")
    fun closeOrdersBatch(@Path("fineId") id: Long): b_2

    /**
     * Parameter order differs from path order: getFineList(5, "car", "2") requests
     * fineList/by/car/5/2.
     */
    @GET("fineList/by/{type}/{id}/{version}")
    suspend fun getFineList(
        @Path("id") id: Long,
        @Path("type") type: String,
        @Path("version") version: String,
    ): ApiResult<Exception, FineListResponse>

    @GET("photo")
    fun getPhotos(
        @Query("fineId") id: Long,
    ): s_2<FinePhotosResponse>

    /**
     * An OkHttp RequestBody bypasses Retrofit's converter and is sent as it is, so the caller sets
     * the content type and bytes.
     */
    @POST("userAction/tracking")
    suspend fun saveAction(
        @Body request: RequestBody
    ): ApiResult<Exception, Unit>

    /**
     * All three values go in the query of a POST with no body, so Retrofit adds an empty body;
     * category 3, id "t1" and event "open" yield category=3&trackingId=t1&event=open.
     */
    @POST("pushNotification/tracking")
    suspend fun pushTracking(
        @Query("category") categoryName: Int,
        @Query("trackingId") trackingId: String,
        @Query("event") eventName: String,
    ): ApiResult<Exception, Unit>

    @GET("order")
    suspend fun getOrder(@Query("id") id: Long): ApiResult<Exception, OrderResponse>

    /**
     * The issue date is sent exactly as the caller formats it; the transport id picks the car in
     * the path.
     */
    @FormUrlEncoded
    @POST("profile/car/{transportId}/diagnosticCard")
    fun addDc(
        @Path("transportId") id: Long,
        @Field("cardNumber") number: String,
        @Field("issueDate") date: String
    ): s_2<DcResponse>

    /**
     * The argument named carId fills {id} of the diagnosticCard path.
     */
    @FormUrlEncoded
    @PUT("profile/car/diagnosticCard/{id}")
    fun changeDc(
        @Path("id") carId: Long,
        @Field("cardNumber") number: String,
        @Field("issueDate") date: String
    ): s_2<DcResponse>

    @GET("userTransfer/status")
    fun getUserTransferStatus(): s_2<UserTransferStatusResponse>

    /**
     * Two required form fields: the source user id as an Int and the code string.
     */
    @FormUrlEncoded
    @POST("userTransfer/start")
    fun transferDataToUser(@Field("fromUserId") fromUserId: Int, @Field("code") code: String): b_2

    @GET("bonuses/balance")
    fun getBonuses(): s_2<BonusesResponse>

    @GET
    fun getWidget(@Url url: String): s_2<WidgetItem>

    /**
     * Reads widgets/by/{screen}, a different path from getWidgetsByScreen's widgetList/{screen}.
     */
    @GET("widgets/by/{screen}")
    fun getBannerWidget(@Path("screen") screen: String): s_2<BannerWidgetByScreenResponse>

    /**
     * Fetches one feature by its Int id; getFeatures lists them all.
     */
    @GET("feature/{featureConfigId}")
    suspend fun getFeature(
        @Path("featureConfigId") featureConfigId: Int,
    ): ApiResult<Exception, FeatureDataResponse>

    @GET("feature")
    suspend fun getFeatures(): ApiResult<Exception, FeaturesResponse>

    @GET("sale-placement/select/{salePlacementGroupId}")
    suspend fun getSalePlacement(
        @Path("salePlacementGroupId") salePlacementGroupId: Int,
    ): ApiResult<Exception, SalePlacementDataResponse>

    @FormUrlEncoded
    @POST("appVersion")
    suspend fun appVersion(@Field("appVersion") version: String): ApiResult<Exception, Unit>

    /**
     * A POST with no parameters, sent with an empty body.
     */
    @POST("incorrect-data/no-fine")
    suspend fun incorrectDataNoFine(): ApiResult<Exception, Unit>

    /** The user's documents on which fines are searched, each with its unpaid fines' count. */
    @GET("fine/documents")
    suspend fun getFineDocuments(): ApiResult<Exception, FineDocumentsResponse>

    @GET("settings")
    suspend fun getSettings(): ApiResult<Exception, SettingsResponse>

    @GET("popUps")
    suspend fun getPopUps(@Query("appScreen") screen: String): ApiResult<Exception, PopupsResponse>

    /**
     * A null space is left out of the query, so only the screen path segment is sent.
     */
    @GET("widgetList/{screen}")
    suspend fun getWidgetsByScreen(
        @Path("screen") screen: String,
        @Query("space") space: String?
    ): ApiResult<Exception, WidgetsByScreenResponse>

    /**
     * Decodes the body straight into a list of WidgetItem rather than a response wrapper.
     */
    @GET("widgetList")
    suspend fun getWidgetsAll(): ApiResult<Exception, List<WidgetItem>>

    /**
     * Parameter order differs from path order: (42, "fine", model) posts to
     * incorrect-data/fine/42, with the model as the converted body.
     */
    @POST("incorrect-data/{type}/{id}")
    suspend fun postIncorrectData(
        @Path("id") code: Long,
        @Path("type") groupName: String,
        @Body errorModel: IncorrectDataResult
    ): ApiResult<Exception, Unit>

    /**
     * A single prebuilt part; its name and headers come from the MultipartBody.Part itself.
     */
    @Multipart
    @POST("clientLogs/send")
    fun sendLogs(@Part multipartBody: MultipartBody.Part): b_2

    @GET("profile/autocomplete/address")
    fun setSuggestions(
        @Query("query") query: String
    ): s_2<AddressResponse>

    /**
     * The car id is a query value on a POST with no body, which is sent empty.
     */
    @POST("pushNotification/addSts")
    fun setTransportAlerts(@Query("car_id") id: Long): b_2

    /**
     * Reads counts filtered by the type query value.
     */
    @GET("notification/stat/count/all")
    suspend fun getUserNotifications(
        @Query("type") type: String
    ): ApiResult<Exception, UserNotificationsResponse>
}
