/*
 * Declares, as Retrofit annotations, the HTTP endpoints the app calls for login and accounts, VIP
 * and payment offers, templates and search, downloads, festival campaigns and ad-channel data
 * reporting. Retrofit generates the implementation, so nothing here runs on its own. Each method
 * maps its arguments onto query strings, form bodies, path segments or headers, and returns an
 * RxJava Observable that sends the request only once it is subscribed. Most methods end with a map
 * that callers fill with query values shared across requests; it is placed after the method's own
 * @Query arguments. Responses arrive wrapped in HttpNewResult, except for four methods that read
 * HttpResult<String>.
 */
package com.garnevik.netApi

import com.garnevik.bean.AllClassifyTagBean
import com.garnevik.bean.BindThridDetailBean
import com.garnevik.bean.CollectListBean
import com.garnevik.bean.DownLoadApplyBean
import com.garnevik.bean.DownLoadBean
import com.garnevik.bean.ExpectListBean
import com.garnevik.bean.GetPicCodeBean
import com.garnevik.bean.GetUserInfoBeanNew
import com.garnevik.bean.LocationCodeBean
import com.garnevik.bean.LoginUserTemBeanNew
import com.garnevik.bean.NoDataBeanNew
import com.garnevik.bean.OppoBean
import com.garnevik.bean.PhoneNumLoginBeanNew
import com.garnevik.bean.PointCollectBean
import com.garnevik.bean.RiqianShoucangBean
import com.garnevik.bean.SanYanLoginBeanNew
import com.garnevik.bean.SearchHintBean
import com.garnevik.bean.SetActionLocationBean
import com.garnevik.bean.ShuangDanGoBeanNew
import com.garnevik.bean.SurveyEntryBean
import com.garnevik.bean.ThridBindPhoneNewBean
import com.garnevik.bean.UserShareBean
import com.garnevik.bean.ViVoBean
import com.garnevik.bean.YanZhengPicCodeBean
import com.garnevik.common.bean.CopyTemBeanNew
import com.garnevik.common.bean.GpMainBean
import com.garnevik.common.bean.QQLoginBeanNew
import com.garnevik.common.bean.TempListDetailBean
import com.garnevik.common.bean.VideoClassifyBean
import com.garnevik.common.bean.VipTypeBeanNew
import com.garnevik.common.bean.WxLoginBeanNew
import com.garnevik.common.bean.YoukeLoginBeanNew
import com.garnevik.common.entity.HttpResult
import com.garnevik.common.entity.PhoneBean
import com.garnevik.common.entity.SingleScenceBean
import com.garnevik.common.entity.UpdateBean
import com.garnevik.common.newNetWork.HttpNewResult
import com.garnevik.common.newNetWork.bean.ActivityUI
import com.garnevik.common.newNetWork.bean.AiVipData
import com.garnevik.common.newNetWork.bean.AlbumRecommendData
import com.garnevik.common.newNetWork.bean.AllVipTypeBean
import com.garnevik.common.newNetWork.bean.BrowseBaseData
import com.garnevik.common.newNetWork.bean.EligibilityBean
import com.garnevik.common.newNetWork.bean.FindNewUserBean
import com.garnevik.common.newNetWork.bean.FormDataBean
import com.garnevik.common.newNetWork.bean.HomeSearchBean
import com.garnevik.common.newNetWork.bean.HotClassBean
import com.garnevik.common.newNetWork.bean.HotSearchBean
import com.garnevik.common.newNetWork.bean.HotTopicScenceBean
import com.garnevik.common.newNetWork.bean.MattingBean
import com.garnevik.common.newNetWork.bean.MessageBean
import com.garnevik.common.newNetWork.bean.ModelInfoData
import com.garnevik.common.newNetWork.bean.MonthMoneyBen
import com.garnevik.common.newNetWork.bean.PictureVipMunBean
import com.garnevik.common.newNetWork.bean.PopularTopicsDataBean
import com.garnevik.common.newNetWork.bean.PrivateInfoData
import com.garnevik.common.newNetWork.bean.PrivilegeVipBean
import com.garnevik.common.newNetWork.bean.ProgressDataBean
import com.garnevik.common.newNetWork.bean.RechargeDataBean
import com.garnevik.common.newNetWork.bean.RecruitInviteBean
import com.garnevik.common.newNetWork.bean.RedPackageBean
import com.garnevik.common.newNetWork.bean.RedPackageCodeBean
import com.garnevik.common.newNetWork.bean.ScenceNewsMoreBean
import com.garnevik.common.newNetWork.bean.ScenesNewDataBean
import com.garnevik.common.newNetWork.bean.SearchDataBean
import com.garnevik.common.newNetWork.bean.SearchTabBean
import com.garnevik.common.newNetWork.bean.ShareLinkBean
import com.garnevik.common.newNetWork.bean.SocialMarkingBean
import com.garnevik.common.newNetWork.bean.SolutionCollect
import com.garnevik.common.newNetWork.bean.SurveyPopBean
import com.garnevik.common.newNetWork.bean.SyncUserBean
import com.garnevik.common.newNetWork.bean.TeamBean
import com.garnevik.common.newNetWork.bean.TeamSwitchBean
import com.garnevik.common.newNetWork.bean.TestABData
import com.garnevik.common.newNetWork.bean.TicketData
import com.garnevik.common.newNetWork.bean.UserLikeList
import com.garnevik.common.newNetWork.bean.UserSourceBean
import com.garnevik.common.newNetWork.bean.XiaoMiShangBaoBen
import com.garnevik.common.newNetWork.bean.cancellationCheckBean
import com.garnevik.common.newNetWork.bean.delCheckBean
import com.garnevik.common.newNetWork.bean.downLoadCountBean
import com.garnevik.common.newNetWork.bean.getTicketBean
import com.garnevik.common.newNetWork.bean.getVipBean
import com.garnevik.common.newNetWork.bean.luckInfo
import com.garnevik.common.newNetWork.bean.luckThing
import com.garnevik.common.newNetWork.bean.publishNumBean
import com.garnevik.common.newNetWork.bean.saveH5TmplBean
import com.garnevik.common.newNetWork.bean.ticketInfo

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every path starts with "/", so Retrofit resolves it against the host of the configured base URL
 * and drops any path the base URL carries. Adding or removing a leading slash therefore changes
 * the target URL. Methods annotated with the url_name header send a fixed value in that header,
 * while the others send none. Moving a method between these two groups changes the request it
 * produces.
 */
interface ApiNewService {


    /**
     * The explicit version query is written before the map entries. If the map also holds a
     * version key, both values are sent as repeated parameters; neither one replaces the other.
     */
    @GET("/v4/popup/private")
    fun private_info(@Query("version") mobileCode:String, @QueryMap map: Map<String, String>):Observable<HttpNewResult<PrivateInfoData>>

    /**
     * A GET that uses only the shared map. It is paired by path with the /validcode/verify POST
     * below, which submits the user's answer for checking.
     */
    @GET("/v4/captcha/validcode")
   fun requestNetPicCode(@QueryMap map: Map<String,String>):
           Observable<HttpNewResult<GetPicCodeBean>>
    @GET("/v4/user/userInfoAlls")
    fun requestNetGetUserInfo(@QueryMap map: Map<String,String>):
            Observable<HttpNewResult<GetUserInfoBeanNew>>

    @FormUrlEncoded
    @POST("/v4/captcha/validcode/verify")
    fun requestNetYanzhengPicCode(@FieldMap fmap : Map<String,String>,
                                  @QueryMap qmap : Map<String,String>):
            Observable<HttpNewResult<YanZhengPicCodeBean>>


    /**
     * Uses the same path as get_all_vip_type_list below. The two differ only in the class the JSON
     * is parsed into, so one server payload is read through either model.
     */
    @GET("/v4/vip/viplist")
    fun requsetNetAllVipType(@QueryMap map: Map<String,String>):
            Observable<HttpNewResult<VipTypeBeanNew>>

    /**
     * Parses /v4/vip/viplist into AllVipTypeBean. A change to that server payload affects both
     * this method and requsetNetAllVipType.
     */
    @GET("/v4/vip/viplist")
    fun get_all_vip_type_list(@QueryMap map: Map<String,String>):
            Observable<HttpNewResult<AllVipTypeBean>>

    /**
     * A plain GET; every value the server receives comes from the shared map.
     */
    @GET("/v4/privilege/vip/list")
    fun requestNetVipDetialsInfo(@QueryMap map: Map<String,String>):
            Observable<HttpNewResult<PrivilegeVipBean>>

    /**
     * score and content are separate form fields. Both are non-null Kotlin Strings, so both are
     * always sent, possibly as empty values. Retrofit only reads the MutableMap and does not
     * change it.
     */
    @FormUrlEncoded
    @POST("/v4/editor/questionnaire")
    fun requestQuestionnaire(@Field("score") score: String,
                             @Field("content") content: String,
                             @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<Any>>

    /**检测手机号是否被绑定*/
    @GET("/v4/user/bind/phone")
    @Headers("url_name:api818ps")
    fun getBindPhoneInfo(@QueryMap map: MutableMap<String, String>):
            Observable<HttpNewResult<PhoneBean>>

    /**
     * Five device identifiers are sent as separate query parameters ahead of the map. An empty
     * identifier still goes out as a key with an empty value, because Retrofit omits only null
     * values.
     */
    @GET("/v4/common/testAB")
    fun requestNetTestAB(@Query("version") version:String,@Query("imei") imei:String,@Query("oaid") oaid:String,@Query("androidId") androidId:String,@Query("model") model:String,@QueryMap map: MutableMap<String, String>):
            Observable<HttpNewResult<TestABData>>

    /**
     * 社媒营销热门分类
     */
    @GET("/v4/solution/hot/list")
    fun solution_hot_class(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<HotClassBean>>

    /**
     * Paging values are passed as strings. For example, page "1" and pageSize "20" become
     * ?page=1&pageSize=20, followed by the map entries.
     */
    @GET("/v4/solution/fav/list")
    fun solution_shoucang(@Query("page") page: String,
                          @Query("pageSize") pageSize: String,
                          @QueryMap map: MutableMap<String, String>
    ): Observable<HttpNewResult<SocialMarkingBean>>

    /**
     * The query key is class, which is a Kotlin keyword, so the Kotlin parameter has a different
     * name. The key sent on the wire comes only from the annotation.
     */
    @GET("/v4/solution/content/list")
    fun solution_content(@Query("class") class_stirng: String,
                         @Query("page") page: String,
                         @Query("pageSize") pageSize: String,
                         @QueryMap map: MutableMap<String, String>
    ): Observable<HttpNewResult<SocialMarkingBean>>

    /**
     * A plain GET for collections. The detail call below takes a single pid as its own query
     * parameter.
     */
    @GET("/v4/solution/collect/list")
    fun solution_collect(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<SolutionCollect>>

    /**
     * pid is sent as an explicit query parameter ahead of the map entries.
     */
    @GET("/v4/solution/collect/detail")
    fun solution_collect_detail(@Query("pid") pid:String, @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<PopularTopicsDataBean>>

    /**
     * POSTs to /v4/solution/fav: map1 becomes the form body and map2 the query string. The GET
     * solution_shoucang above reads /v4/solution/fav/list under the same prefix.
     */
    @FormUrlEncoded
    @POST("/v4/solution/fav")
    fun riqian_shoucang(@FieldMap map1: MutableMap<String, String>,
                        @QueryMap map2: MutableMap<String, String>): Observable<HttpNewResult<RiqianShoucangBean>>

    /**
     * Declares no paging arguments, so any paging keys must be placed in the map.
     */
    @GET("/v4/hot/topic")
    fun Getscene_list(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<HotTopicScenceBean>>

    /**
     * 素材库模板列表
     */
    @GET("/v4/templ/list")
    fun apiCategoryDetail(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<TempListDetailBean>>

    /**
     * Shares the /v4/templ/class prefix with getVideoClassifyList below, but parses into a
     * different model.
     */
    @GET("/v4/templ/class/info")
    fun requestNetClassifyTag(@QueryMap map: MutableMap<String,String>): Observable<HttpNewResult<AllClassifyTagBean>>

    /**
     * A plain GET whose reply is parsed into VideoClassifyBean.
     */
    @GET("/v4/templ/class/list")
    fun getVideoClassifyList(@QueryMap map: MutableMap<String,String>): Observable<HttpNewResult<VideoClassifyBean>>

    /**
     * Shares /v4/search/list with search_templ_list but sends only classId, page and pageSize. The
     * other search keys are absent from this request rather than empty.
     */
    @GET("/v4/search/list")
    fun get_templ_list(@Query("classId") class_id: String, @Query("page") page: String,
                       @Query("pageSize") page_size: String,  @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<SearchDataBean>>

    /**
     * 微信小程序推广
     */
    @GET("/render/preview-and-share-v1")
    @Headers("url_name:818ps")
    fun preview_and_share(@Query("auth_key") auth_key:String, @Query("get_uid") get_uid:String,
                          @Query("is_xcx") is_xcx:String,@Query("page") page:String, @Query("tid") tid:String): Observable<HttpResult<String>>

    /**
     * The reply is parsed as HttpResult<String>, which leaves the data as a raw string for the
     * caller to decode. The method takes no query map, so shared query values are not added. uid,
     * type and update become form fields together with the map entries.
     */
    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/pay/get-pay-price")
    fun get_pay_price(@Field("uid")uid:String, @Field("type") type:String, @Field("update") update:String, @FieldMap map: MutableMap<String, String>): Observable<HttpResult<String>>

    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/h5-share/h5-preview")
    fun getShareLink(@FieldMap h5mapInt : MutableMap<String, String>,@FieldMap h5map : MutableMap<String, Boolean>,
                     @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<ShareLinkBean>>

    /**
     * Has no query map, so every value must travel in the form body, built from ordermap and then
     * map. The reply is read as HttpResult<String>.
     */
    @FormUrlEncoded
    @Headers("url_name:818ps")
    @POST("/pay/create-order")
    fun post_create_order(@FieldMap ordermap : MutableMap<String, String>,@FieldMap map: MutableMap<String, String>): Observable<HttpResult<String>>
    /**
     * 活动详情
     */
    @GET("/v4/album/info/{id}")
    fun get_album_info(@Path("id")id:String,@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<RecruitInviteBean>>

    /**
     * 活动列表信息
     */
    @GET("/v4/scene/subject")
    fun get_album_subject(@Query("id")id:String,@Query("isAppAlbum") isAppAlbum:String,@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<SingleScenceBean>>

    /**
     * 活动标签
     */
    @GET("/v4/album/albumRecommend")
    fun get_album_recommend(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<AlbumRecommendData>>

    /**
     * A form POST to /v4/download/apply. requestDownLoadApply below calls the same path with query
     * parameters only and a different result model.
     */
    @FormUrlEncoded
    @Headers("url_name:api818ps")
    @POST("/v4/download/apply")
    fun downloadApply(@QueryMap qMap : MutableMap<String,String>,@FieldMap map: MutableMap<String, String>):
            Observable<HttpNewResult<DownLoadApplyBean>>

    /**
     * Has the same parameter shape as downloadApply. Retrofit places each map according to its
     * annotation, not its position in the signature.
     */
    @FormUrlEncoded
    @Headers("url_name:api818ps")
    @POST("/v4/download/check")
    fun downloadCheck(@QueryMap qMap : MutableMap<String,String>,@FieldMap map: MutableMap<String, String>):
            Observable<HttpNewResult<DownLoadBean>>

    @POST("/v4/download/apply")
    fun requestDownLoadApply(@Query("utid") utid:String, @Query("format") content:String,
                             @Query("pixelType") pixelType:String, @Query("vcreator") vcreator:String,
                             @QueryMap map: MutableMap<String, String>):
            Observable<HttpNewResult<Any>>

    /**
     * A v2 endpoint that returns HttpResult<String> and carries the url_name header. user_source
     * and mobileType precede the map.
     */
    @GET("/v2/change_usersource")
    @Headers("url_name:api818ps")
    fun change_usersource(@Query("user_source") user_source:String,
                          @Query("mobileType") mobileType:String, @QueryMap map: MutableMap<String, String>):
            Observable<HttpResult<String>>

    /**
     * Takes a read-only Map rather than a MutableMap; Retrofit treats both the same and only reads
     * the entries.
     */
    @GET("/v4/templ/num")
    fun requsetNetSearchHint(@QueryMap map: Map<String, String>): Observable<HttpNewResult<SearchHintBean>>

    /**
     * 搜索分类
     */
    @GET("/v4/search/class")
    fun search_class(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<SearchTabBean>>

    /**
     * Ten explicit query keys precede the map, in parameter order: extras, classId, keyword and so
     * on. Each is a non-null String, so an unused filter is sent as an empty value such as tagId=
     * rather than left out. Retrofit percent-encodes the keyword, including spaces and non-ASCII
     * text.
     */
    @GET("/v4/search/list")
    fun search_templ_list(@Query("extras") extras: String,@Query("classId") class_id: String, @Query("keyword") keyword: String,@Query("page") page: String,
                          @Query("pageSize") page_size: String,@Query("sortType") sort_type: String, @Query("templateType") templateType: String,
                          @Query("tagId") tag_id: String,@Query("ratio") ratio: String, @Query("color") color: String,@Query("top_id") top_id: String, @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<SearchDataBean>>

    /**
     * A v4 keyword endpoint parsed into HomeSearchBean. get_first_recommend_keyword further down
     * reads a v2 path into HotSearchBean.
     */
    @GET("/v4/common/recommendKeyword")
    fun get_xcx_recommend_keyword(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<HomeSearchBean>>

    /**
     *  发现好模板
     */
    @GET("/v4/common/recommendType")
   fun getGpMainList(@QueryMap map: Map<String, String>):
		   Observable<HttpNewResult<GpMainBean>>

    /**
     * 复制作品
     */
    @FormUrlEncoded
    @POST("/v4/userTmpl/copy")
    fun requsetNetCopyTem(@FieldMap map : Map<String,String>,@QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<CopyTemBeanNew>>


    /**
     * A plain GET; the returned count is parsed into MattingBean.
     */
    @GET("/v4/user/matting/num")
   fun matting_num(@QueryMap map: Map<String, String>):Observable<HttpNewResult<MattingBean>>

    /*发布h5作品*/
    @FormUrlEncoded
    @POST("/v4/user/tmpl/h5/publish")
    fun publishH5Tmpl(@FieldMap fileMap: Map<String, String>,
                      @FieldMap fileMap2: Map<String, Boolean>,
                      @QueryMap map: Map<String, String>):
            Observable<HttpNewResult<saveH5TmplBean>>

    /*获取h5作品基础数据*/
    @GET("/v4/user/tmpl/h5/baseData")
    fun getBrowse( @QueryMap map: Map<String, String>): Observable<HttpNewResult<BrowseBaseData>>

    /*获取预览上传信息*/
    @GET("/v4/user/tmpl/h5/formData")
    fun getformData(@QueryMap map: Map<String, String>): Observable<HttpNewResult<FormDataBean>>

    /**
     * KOL问卷调查
     */

    @FormUrlEncoded
    @POST("/v4/common/kolQuestionnaireSurvey")
    fun kolQuestionnaireSurvey(@FieldMap map : Map<String,String>,@QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<XiaoMiShangBaoBen>>
    /**
     * 小米投放数据上报
     */

    @GET("/v4/xiaomi/tf_data")
    fun reportedByMillet(@Header("Content-Type") content_Type:String,
                         @Query("oaid") oaid:String,
                         @Query("conv_time") conv_time:Int,
                         @Query("conv_type") conv_type:String,
                         @QueryMap map: Map<String, String>):
            Observable<HttpNewResult<XiaoMiShangBaoBen>>

    /**
     * vivo投放数据上报
     */
    @GET("/v4/vivo/tf_data")
    fun reportedByViVo(@Header("Content-Type") content_Type:String,
                       @Query("oaid") userId:String,
                       @Query("conv_type") conv_type:String,
                       @QueryMap map: Map<String, String>):
            Observable<HttpNewResult<ViVoBean>>
    /**
     * OPPO投放数据
     */
    @GET("/v4/oppo/tf_data")
    fun getOppoData( @QueryMap map: Map<String, String>):
            Observable<HttpNewResult<OppoBean>>

    /**
     *活动到期
     */
    @GET("/v4/festival/newYear/pop")
    fun requesetNetShuangDanGo(@QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<ShuangDanGoBeanNew>>

    /**
     * 活动地址校验码
     */
    @GET("/v4/festival/newYear/validCode")
    fun requsetSendCodeLoac(@QueryMap map: Map<String, String>):
            Observable<HttpNewResult<LocationCodeBean>>

    /**
     * VIP优惠列表信息
     */
    @GET("/v4/festival/newYear/personal-vip-list")
    fun getPersonalVipList(@QueryMap map: Map<String, String>):
            Observable<HttpNewResult<ticketInfo>>

    /**
     * Parses into the same ticketInfo model as getPersonalVipList above, but from a different
     * path.
     */
    @GET("/v4/festival/newYear/detail")
    fun getTicketInfo(@QueryMap map: Map<String, String>):
            Observable<HttpNewResult<ticketInfo>>

    /**
     * 点击确定，改变地址
     */

    @FormUrlEncoded
    @POST("/v4/festival/newYear/setAddress")
    fun setActionLocation(@FieldMap map1:Map<String, String>
                          ,@QueryMap map2: Map<String, String>):
            Observable<HttpNewResult<SetActionLocationBean>>

    /**
     * 获取吉祥签
     */

    @GET("/v4/festival/newYear/luck/info")
    fun getLuckInfo(@QueryMap map: Map<String, String>):
            Observable<HttpNewResult<luckInfo>>

    /**
     * 吉祥签抽签
     */

    @FormUrlEncoded
    @POST("/v4/festival/newYear/luckDraw")
    fun getLuckThing(@FieldMap map: Map<String, String>, @QueryMap map1: Map<String, String>):
            Observable<HttpNewResult<luckThing>>
    /*vip充值中心信息*/
    @GET("/v4/pay/typeFestival")
    fun get_pay_type( @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<RechargeDataBean>>

    /**
     * Coupon claim: map1 becomes the form body and map2 the query string. The data is typed Any,
     * so callers can rely only on the envelope, not on a typed payload.
     */
    @FormUrlEncoded
    @POST("/v4/pay/coupon/receive")
    fun getCoupon(@FieldMap map1: Map<String, String>, @QueryMap map2: Map<String, String>):
            Observable<HttpNewResult<Any>>

    /**
     * The id is URL-encoded into the single {utid} path segment, so a value containing "/" becomes
     * %2F instead of adding a path level. shareAuthKey follows as a query parameter.
     */
    @GET("/v4/templ/utempl/{utid}")
    fun getUtemplUtid(@Path("utid")id:String,@Query("shareAuthKey") shareAuthKey:String,
                      @QueryMap map: Map<String, String>): Observable<HttpNewResult<ModelInfoData>>
    /**
     * 赠送会员
     */

    @FormUrlEncoded
    @POST("/v4/user/message/receiveAward")
    fun getVip(@FieldMap map: Map<String, String>,
               @QueryMap mapGong: Map<String, String>):
               Observable<HttpNewResult<getVipBean>>

    /**
     * Paged like the other list calls: page and pageSize go before the shared map in the query
     * string.
     */
    @GET("/v4/user/message/list")
    fun messageList(@Query("page") page: String, @Query("pageSize") page_size: String,
                    @QueryMap map: Map<String, String>):
            Observable<HttpNewResult<MessageBean>>

    /**
     * 优惠券
     */

    @GET("/v4/user/coupon/list")
    fun userCouponList( @QueryMap map2: Map<String, String>):
            Observable<HttpNewResult<TicketData>>


    /**
     * 用户的喜好
     */

    @GET("/v4/interest/list")
    fun userLikeList( @QueryMap map2: Map<String, String>):
            Observable<HttpNewResult<UserLikeList>>

    /**
     * 用户喜好
     */

    @FormUrlEncoded
    @POST("/v4/user/interest/modify")
    fun sendUserLike(@FieldMap map1:Map<String, String>
                          , @QueryMap map2: Map<String, String>):
            Observable<HttpNewResult<Any>>

    /**
     * 用户喜好
     */

    @FormUrlEncoded
    @POST("/v4/visitor/interest/modify")
    fun sendVisitorLike(@FieldMap map1:Map<String, String>
                          , @QueryMap map2: Map<String, String>):
            Observable<HttpNewResult<Any>>


    /*向后台请求，输入cd-key的后续逻辑*/
    @FormUrlEncoded
    @POST("/v4/user/cdKey/use")
    fun sendCdKey(@FieldMap map1:Map<String, String>, @QueryMap map2: Map<String, String>):
            Observable<HttpNewResult<getTicketBean>>

    /**
     * POSTs to /v4/festival/newYear/luck, alongside the luck/info GET and the luckDraw POST above.
     * The result is typed Any.
     */
    @FormUrlEncoded
    @POST("/v4/festival/newYear/luck")
    fun getTicket(@FieldMap map:Map<String, String>
               , @QueryMap map1: Map<String, String>):
            Observable<HttpNewResult<Any>>

    /**
     * 获取作品处理进度
     */
    @GET("/v4/download/workCheck")
    fun workCheck(@Query("utid") utid:String, @Query("source") source:String,
                  @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<ProgressDataBean>>

    /**
     * An update check that carries the url_name header. Its result reuses UpdateBean from the
     * common entity package.
     */
    @GET("/v4/app/update/log")
    @Headers("url_name:api818ps")
   fun getUpgradeInfo(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<UpdateBean>>


    /**
     * imei and oaid are sent as form fields. The result is a bare String inside HttpNewResult.
     */
    @FormUrlEncoded
    @POST("/v4/app/emi/register")
    fun xiaomiRegister(@Field("imei") imei:String,
                       @Field("oaid")oaid:String,
                       @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<String>>
    /**
     * Sends the same fields as xiaomiRegister and shares its /v4/app/emi prefix, but the reply is
     * parsed into UserSourceBean.
     */
    @FormUrlEncoded
    @POST("/v4/app/emi/activate")
    fun xiaomiActivate(@Field("imei") imei:String,
                       @Field("oaid")oaid:String,
                       @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<UserSourceBean>>

    /**
     * 抠图会员列表
     */
    @GET("/v4/pay/vip/matting/list")
    fun get_pic_vip(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<PictureVipMunBean>>

    /**
     * 新媒体场景详情
     */
    @GET("/v4/scene/newMedia/detail")
    fun scene_new(@Query("id")id:String, @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<ScenesNewDataBean>>

    /**
     * 新媒体场景模板列表
     */
    @GET("/v4/scene/newMedia/templateList")
    fun scene_news(@Query("id")id:String, @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<ScenceNewsMoreBean>>
    /**
     * 素材打点记录接口
     */
    @POST("/v4/common/psq/record")
    fun requestQuestionFun(@QueryMap map: MutableMap<String, String>):
            Observable<HttpNewResult<String>>
    /*保存登录状态*/
    @FormUrlEncoded
    @POST("/v4/app/log")
    fun saveLoginState(@FieldMap map1: MutableMap<String, String>,
                       @QueryMap map2: MutableMap<String, String>):
            Observable<HttpNewResult<Any>>

    /*分享方案*/
    @FormUrlEncoded
    @POST("/v4/solution/share/add")
    fun requestUerShare(@FieldMap map1: MutableMap<String, String>,
                         @QueryMap map2: MutableMap<String, String>):
            Observable<HttpNewResult<UserShareBean>>

    /**
     * Template favourite, with the same shape as riqian_shoucang for solutions: map1 is the form
     * body and map2 the query string.
     */
    @FormUrlEncoded
    @POST("/v4/templ/fav")
    fun requestCollect(@FieldMap map1: MutableMap<String, String>,
                       @QueryMap map2: MutableMap<String, String>):
            Observable<HttpNewResult<PointCollectBean>>

    /**
     * Reads /v4/templ/fav/list, the list path under the prefix that requestCollect posts to.
     */
    @GET("/v4/templ/fav/list")
    fun requestNetCollectList(@QueryMap map: MutableMap<String, String>):
            Observable<HttpNewResult<CollectListBean>>


    @HTTP(method = "DELETE",path = "/v4/userTmpl/delete",hasBody = true)
    fun requestNetLoginDeleteTem(@QueryMap map: Map<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>

    /**
     * Has the same shape as requestNetLoginDeleteTem, under the /v4/visitor prefix.
     */
    @HTTP(method = "DELETE",path = "/v4/visitor/userTmpl/delete",hasBody = true)
    fun requestNetVistorDeleteTem(@QueryMap map: Map<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>


    /**
     * A PUT with a form body: map supplies the form fields and mapGong the query string. A form
     * body is allowed here because PUT carries a body.
     */
    @PUT("/v4/userTmpl/title/modify")
    @FormUrlEncoded
    fun requsetNetReNameTemp(@FieldMap map: Map<String, String>,
                             @QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>


    /**
     * A DELETE with an empty body; the code is sent as a query parameter before the map entries.
     */
    @HTTP(method = "DELETE",path = "/v4/user/cancellation",hasBody = true)
    fun requestNetcancellation(@Query("code") code:String,
                                     @QueryMap map: Map<String, String>):
            Observable<HttpNewResult<delCheckBean>>

    
    /**
     * A festival info GET; the reply is parsed into ActivityUI.
     */
    @GET("/v4/festival/newYear/info")
    fun getActivityUI(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<ActivityUI>>


    /**
     * Reads the cancellation check result from its own path, separate from the DELETE above.
     */
    @GET("/v4/user/cancellationCheck")
    fun cancellationCheck(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<cancellationCheckBean>>
    
    
    //获取AI写字作图会员列表
    @GET("/v4/pay/vip/writeDraw/list")
    fun aiPayVipList(@QueryMap map: Map<String, String>) : Observable<HttpNewResult<AiVipData>>

    /**
     * A plain GET parsed into TeamSwitchBean, using only the shared map.
     */
    @GET("/v4/team/switch")
    fun requestNetSwitch(@QueryMap map: Map<String,String>):
            Observable<HttpNewResult<TeamSwitchBean>>

    /**
     * A plain GET parsed into TeamBean.
     */
    @GET("/v4/team/list")
    fun requestNetTeamList(@QueryMap map: Map<String,String>):
            Observable<HttpNewResult<TeamBean>>

    /**
     * A plain GET parsed into ExpectListBean.
     */
    @GET("/v4/tmpl/list/specialWord")
    fun requestNetExpect(@QueryMap map: Map<String,String>):
            Observable<HttpNewResult<ExpectListBean>>
    
    /**
     * The logged-in work list. The visitor list below returns the same LoginUserTemBeanNew type,
     * so one result type serves both.
     */
    @GET("/v4/templ/utemplList")
    fun requestNetLoginTemList(@QueryMap map: Map<String,String>):
            Observable<HttpNewResult<LoginUserTemBeanNew>>

    /**
     * The visitor counterpart of requestNetLoginTemList, under the /v4/visitor prefix.
     */
    @GET("/v4/visitor/utemplList")
    fun requestNetunLoginTemList(@QueryMap map: Map<String,String>):
            Observable<HttpNewResult<LoginUserTemBeanNew>>

    /**
     * Uses the same path as getPublishNum below. The response is parsed into downLoadCountBean
     * here and into publishNumBean there.
     */
    @GET("/v4/user/download/count")
    fun downloadCount(@QueryMap map: MutableMap<String,String>):
            Observable<HttpNewResult<downLoadCountBean>>

    /**
     * Reads /v4/user/download/count, the same path as downloadCount, into a different model.
     */
    @GET("/v4/user/download/count")
    fun getPublishNum(@QueryMap map: MutableMap<String,String>):
            Observable<HttpNewResult<publishNumBean>>
    
    /**
     * A plain GET parsed into MonthMoneyBen.
     */
    @GET("/v4/user/renewInfo")
    fun renewInfo(@QueryMap map: MutableMap<String,String>):
            Observable<HttpNewResult<MonthMoneyBen>>
    
    /**
     * Sends type as a query parameter. requestRedPackageGet below sends type as a form field
     * instead.
     */
    @GET("/v4/festival/redEnvelop/eligibility")
    fun requestNetEligibility(@Query("type") type:String,
                              @QueryMap map: MutableMap<String,String>):
            Observable<HttpNewResult<EligibilityBean>>
    
    /**
     * A plain GET for the red-envelope repertory, parsed into RedPackageBean.
     */
    @GET("/v4/festival/redEnvelop/repertory")
    fun requestNetRepertory(@QueryMap map: MutableMap<String,String>):
            Observable<HttpNewResult<RedPackageBean>>
    
    /**
     * type is a form field here, while the query map stays in the URL.
     */
    @FormUrlEncoded
    @POST("/v4/festival/redEnvelop/get")
    fun requestRedPackageGet(@Field("type") type:String,
                             @QueryMap map: MutableMap<String,String>):
            Observable<HttpNewResult<RedPackageCodeBean>>
    
    /**
     * A popup query that uses only the shared map.
     */
    @GET("/v4/common/pop")
    fun rqusetNetSurveyEntry(@QueryMap map:MutableMap<String, String>):
            Observable<HttpNewResult<SurveyEntryBean>>

    /**
     * A GET at /v4/grade/pop_up; uploadSurvey below posts to /v4/grade/content.
     */
    @GET("/v4/grade/pop_up")
    fun popUp(@QueryMap map:MutableMap<String, String>):
            Observable<HttpNewResult<SurveyPopBean>>

    @FormUrlEncoded
    @POST("/v4/grade/content")
    fun uploadSurvey( @Field("score")score:String,
                             @Field("gradeContent")gradeContent:String?,
                             @QueryMap map:MutableMap<String, String>
    ):Observable<HttpNewResult<Any>>

    /**
     * A v2 path whose reply is still wrapped in HttpNewResult, unlike change_usersource, which
     * reads HttpResult<String>.
     */
    @GET("/v2/get_recommend_keyword")
    fun get_first_recommend_keyword(@QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<HotSearchBean>>

    /**
     * industry and profession are form fields, and the reply is a String inside HttpNewResult.
     */
    @FormUrlEncoded
    @POST("/v4/user/attribute")
    fun post_use_attribute(@Field("industry") industry: String,
                           @Field("profession") profession: String,
                           @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<String>>

    /**
     * A PUT with a form body holding visitor_auth_key; the result is parsed into SyncUserBean.
     */
    @FormUrlEncoded
    @PUT("/v2/sync_template_record")
    fun syncUserInfo(@Field("visitor_auth_key") visitor_auth_key: String,
                     @QueryMap map: MutableMap<String, String>): Observable<HttpNewResult<SyncUserBean>>


    /*QQ登录*/
    @FormUrlEncoded
    @POST("/v4/login/qq")
    fun requsetNetQQLogin(@FieldMap otherMap: Map<String, String>,
                          @FieldMap map: Map<String, String>,
                          @QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<QQLoginBeanNew>>

    /*获取验证码*/
    @FormUrlEncoded
    @POST("/v4/login/phoneValidCode")
    fun requsetNetSendCode(@FieldMap map: Map<String, String>,
                           @QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>

    /*手机号登录*/
    @FormUrlEncoded
    @POST("/v4/login/phoneLogin")
    fun requsetNetPhoneLogin(@FieldMap otherMap: Map<String, String>,
                             @FieldMap map: Map<String, String>,
                             @QueryMap map2: Map<String, String>):
            Observable<HttpNewResult<PhoneNumLoginBeanNew>>

    /*微信登录*/
    @FormUrlEncoded
    @POST("/v4/login/wechat/android")
    fun requsetNetWxLogin(@FieldMap otherMap: Map<String, String>,
                          @FieldMap map: Map<String, String>,
                          @QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<WxLoginBeanNew>>

    /*游客登录，用户信息获取*/
    @GET("/v4/visitor/userInfo")
    fun requsetNetYouKeLogin(@QueryMap map: Map<String, String>):
            Observable<HttpNewResult<YoukeLoginBeanNew>>

    /*一键登录*/
    @FormUrlEncoded
    @POST("/v4/login/syLogin")
    fun requsetNetShanYanLogin(@FieldMap otherMap: Map<String, String>,
                               @QueryMap map: Map<String, String>):
            Observable<HttpNewResult<SanYanLoginBeanNew>>

    /*一键登录绑定手机号*/
    @FormUrlEncoded
    @POST("/v4/login/syPhoneBind")
    fun requestNetSanYanBind(@FieldMap map: Map<String, String>,
                             @QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>

    /*绑定手机号*/
    @FormUrlEncoded
    @POST("/v4/login/phoneBind")
    fun requestNetThridBindPhone(@FieldMap map: Map<String, String>,
                                 @QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>

    /*绑定手机号获取验证码*/
    @FormUrlEncoded
    @POST("/v4/login/bindPhoneCode")
    fun requestNetBindSendCode(@FieldMap map: Map<String, String>,
                               @QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>

    /*绑定手机号*/
    @FormUrlEncoded
    @POST("/v4/user/bind/phone")
    fun requsetNetBindPhone(@FieldMap map: Map<String, String>,
                            @QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<ThridBindPhoneNewBean>>

    /*查询绑定账号信息*/
    @GET("/v4/user/bind/list")
    fun requsetNetBindInfoDetails(@QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<BindThridDetailBean>>

    /*绑定第三方账号*/
    @FormUrlEncoded
    @POST("/v4/user/bind/thirdParty")
    fun requsetNetBindThrid(@FieldMap fmap: MutableMap<String, String>,
                            @QueryMap qmap: MutableMap<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>

    /*解绑第三方账号*/
    @FormUrlEncoded
    @POST("/v4/user/unbind/thirdParty")
    fun requsetNetUnBindThrid(@FieldMap fmap: MutableMap<String, String>,
                              @QueryMap qmap: MutableMap<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>

    /*合并用户信息*/
    @FormUrlEncoded
    @POST("/v4/user/merge")
    fun requsetNetHeBingInfo(@FieldMap map: Map<String, String>,
                             @QueryMap mapGong: Map<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>

    /*检测脏词*/
    @FormUrlEncoded
    @POST("/v4/check/prohibited/words")
    fun requestNetMinGanCi(@Field("words") list: List<String>,
                           @QueryMap map: Map<String, String>):
            Observable<HttpNewResult<NoDataBeanNew>>

    /**
     * A PUT with no body parameter, so Retrofit sends an empty body and the map goes in the query
     * string. The result is typed Any.
     */
    @PUT("/v4/questionnaire/gift")
    fun requestGift(@QueryMap map: MutableMap<String, String>):
            Observable<HttpNewResult<Any>>

    /**
     * visitorUtid is sent as a query parameter ahead of the map.
     */
    @GET("/v4/userTmpl/find")
    fun requestFindFun(@Query("visitorUtid") visitorUtid: String, @QueryMap map: MutableMap<String, String>):
            Observable<HttpNewResult<FindNewUserBean>>

    /**
     * tid is sent as a query parameter. The reply uses SearchDataBean, the same model as the
     * search list calls.
     */
    @GET("/v4/recommend/templList")
    fun templListQuest(@Query("tid") tid: String, @QueryMap map: MutableMap<String, String>):
            Observable<HttpNewResult<SearchDataBean>>


}
