/*
 * Declares the app's HTTP endpoints for Retrofit, each returning an RxJava Observable whose result
 * wraps the response body as a String in HttpResult, or in HttpNewResult for the three
 * channel-activation calls. Returning Observable needs an RxJava call adapter on the Retrofit
 * instance, and with one a request is sent only when the Observable is subscribed. Most methods
 * take a trailing map of shared parameters, which Retrofit merges into the query string, or into
 * the form body when it is a @FieldMap. All but three methods carry a url_name header set to
 * api818ps or 818ps: updateApp and uploadFile use absolute URLs, and getInfo uses a relative path
 * with no header.
 */
package com.garnevik.netApi

import com.garnevik.common.entity.HttpResult
import com.garnevik.common.newNetWork.HttpNewResult
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 *
 * @Title:ApiService
 * @Description: 针对api版本接口
 */

interface ApiService {

    /**
     * Form POST: map1 entries become body fields and map2 entries become URL query parameters.
     * Retrofit throws while building the request if either map is null or holds a null key or
     * value.
     */
    @Headers("url_name:api818ps")
    @FormUrlEncoded
    @POST("/v1/visitor/upload_asset")
    fun getUploadInfo(@FieldMap map1: Map<String, String?>?, @QueryMap map2: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @FormUrlEncoded
    @POST("/v2/upload_image")
    fun getUploadInfoLogin(@FieldMap map1: Map<String, String?>?, @QueryMap map2: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/templ_Class_list")
    fun api_categoryDetail(@QueryMap other_map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/templ_list")
    fun get_templ_list(@Query("class_id") class_id: String?, @Query("page") page: String?, @Query("page_size") page_size: String?, @QueryMap other_map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/app_recommend")
    fun get_gp_main_list(@QueryMap other_map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/get_xcx_recommend_keyword")
    fun get_xcx_recommend_keyword(@QueryMap other_map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/change_usersource")
    fun change_usersource(@Query("user_source") user_source: String?, @Query("mobileType") mobileType: String?, @QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/get_all_vip_type_list")
    fun get_all_vip_type_list(@QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v4/get_pay_status")
    fun get_pay_status(@Query("startTimestamp") startTimestamp: String?, @QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/pay/open-ali-trade-pay")
    fun open_ali_trade_pay(@FieldMap ordermap: Map<String, String?>?, @FieldMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/pay/create-order")
    fun post_create_order(@FieldMap ordermap: Map<String, String?>?, @FieldMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/activity/scene-list")
    fun Getscene_list(): Observable<HttpResult<String>>

    /**
     * This absolute URL replaces the Retrofit base URL, and no url_name header is added.
     */
    @GET("https://test-web.appserver.example/apiv2/app-update-log-test")
    fun updateApp(@QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    /**
     * h5map's Boolean values are sent through toString, so true becomes the field value true.
     * h5mapInt and h5map share the form body, while map goes into the query string.
     */
    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/h5-share/h5-preview")
    fun getShareLink(@FieldMap h5mapInt: Map<String, String?>?, @FieldMap h5map: Map<String, Boolean?>?, @QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>


    @Headers("url_name:818ps")
    @GET("/aidraw/get-num")
    fun aiNumber(@QueryMap map1: Map<String, String?>?, @QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    /**
     * Sends body as the raw POST payload to an absolute URL with no url_name header; the caller
     * builds the RequestBody and sets its content type.
     */
    @POST("https://pic-bucket.storage.example")
    fun uploadFile(@Body body: RequestBody): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/get_album_recommend")
    fun get_album_recommend(@QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/xcx-api/album-subject")
    fun get_album_subject(@Query("id") id: String?, @QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/xcx-api/scene-new")
    fun scene_new(@Query("id") id: String?, @QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/xcx-api/scene-news")
    fun scene_news(@Query("id") id: String?, @QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    /**
     * id fills the {id} path segment; Retrofit URL-encodes it and throws if it is null.
     */
    @Headers("url_name:api818ps")
    @GET("/v2/get_album_info/{id}")
    fun get_album_info(@Path("id") id: String?, @QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v2/templ_list")
    fun search_templ_list(@Query("class_id") class_id: String?, @Query("keyword") keyword: String?, @Query("page") page: String?,
                          @Query("page_size") page_size: String?, @Query("sort_type") sort_type: String?, @Query("tag_id") tag_id: String?, @Query("ratio") ratio: String?,@QueryMap other_map: Map<String, String?>?): Observable<HttpResult<String>>

    //图片精灵解决方案列表
    @Headers("url_name:818ps")
    @GET("/xcx-api/solution-collect")
    fun solution_collect(@QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/xcx-api/solution-collect-detail")
    fun solution_collect_detail(@Query("pid") pid: String?,@QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>
    @Headers("url_name:818ps")
    @GET("/xcx-api/solution-hot-class")
    fun solution_hot_class(@QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>
    /**
     * The Kotlin parameter classid is sent under the query key class.
     */
    @Headers("url_name:818ps")
    @GET("/xcx-api/solution-content")
    fun solution_solution_content(@Query("class") classid: String?,@QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>
    @Headers("url_name:818ps")
    @GET("/xcx-api/solution-content-new")
    fun solution_content(@QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>
    /**
     * Takes no shared parameter map, so only these five query values are sent, and each is left
     * out when null.
     */
    @Headers("url_name:818ps")
    @GET("/render/preview-and-share-v1")
    fun preview_and_share(@Query("auth_key") auth_key: String?,@Query("get_uid") get_uid: String?,@Query("is_xcx") is_xcx: String?,@Query("page") page: String?,@Query("tid") tid: String?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v4/get_pay_type_festival3")
    fun get_pay_type(@Query("update") update: String?, @QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v4/get_pay_price")
    fun get_pay_price(@Query("uid") uid:String?,@Query("vipType") type: String?,@Query("couponId") couponId: String?, @QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/qiniu/cdn-name")
    fun getCdnName(@FieldMap map: Map<String, String?>?): Observable<HttpResult<String>>

    /**
     * Relative path with no url_name header, so the request goes to whatever base URL the Retrofit
     * instance was built with.
     */
    @GET("/v4/oss/stsToken")
    fun getInfo(): Observable<HttpResult<String>>

    @Headers("url_name:api818ps")
    @GET("/v4/userInvite/num")
    fun getInviteFriendDetails(@QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    /**
     * threeCheck and getUniqueId each merge otherMap and map into one form body, otherMap first.
     */
    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/apiv2/three-elements-auth")
    fun threeCheck(@FieldMap otherMap: Map<String, String?>?, @FieldMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/apiv2/get-three-elements-auth-unique-id")
    fun getUniqueId(@FieldMap otherMap: Map<String, String?>?, @FieldMap map: Map<String, String?>?): Observable<HttpResult<String>>

    @Headers("url_name:818ps")
    @GET("/apiv2/app-update-log")
    fun getUpgradeInfo(@QueryMap map: Map<String, String?>?): Observable<HttpResult<String>>

    /**
     * POST with no body parameter: map1 goes into the query string and Retrofit sends an empty
     * request body.
     */
    @Headers("url_name:818ps")
    @POST("/positive-popup/user")
    fun postPositivePopup(@QueryMap map1: Map<String, String?>?): Observable<HttpResult<String>>

    /**
     * 第三方渠道激活请求
     * @param otherMap 和线上接口需要的参数，统一为同样的方式传递
     * @param map 必要参数
     */
    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/channel/track-activate")
    fun trackActivate(@QueryMap otherMap: Map<String, String?>?, @FieldMap map: Map<String, String?>?): Observable<HttpNewResult<String>>

    /**
     * Honor 第三方渠道激活请求
     * @param otherMap 和线上接口需要的参数，统一为同样的方式传递
     * @param map 必要参数
     */
    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/channel/honor-track-activate")
    fun honorTrackActivate(@QueryMap otherMap: Map<String, String?>?, @FieldMap map: Map<String, String?>?): Observable<HttpNewResult<String>>

    /**
     * huawei ads 第三方渠道激活请求
     * @param otherMap 和线上接口需要的参数，统一为同样的方式传递
     * @param map 必要参数
     */
    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/channel/huawei-ads-track-activate")
    fun huaweiTrackActivate(@QueryMap otherMap: Map<String, String?>?, @FieldMap map: Map<String, String?>?): Observable<HttpNewResult<String>>


}
