/*
 * Wraps backend endpoints in methods that each build a parameter map, call the matching ApiService
 * method, map the response through a result function, compose a scheduler transformer and
 * subscribe the caller's observer. The ApiService is created once in init from
 * HttpMethods.instanceRetrofit, and the companion holds one shared instance. Most methods take
 * their common parameters from commonRequestUtlis.getcommonMap or getcommonNewMap, given the verb
 * and endpoint path. The three channel tracking methods use HttpNewResultFunc and TransNewformer
 * instead of HttpResultFunc and Transformer. No method returns a value; results reach callers only
 * through the observer. The only mutable state is lastClickTime, which post_create_order uses to
 * drop repeated calls.
 */
package com.garnevik.netApi

import android.text.TextUtils
import com.garnevik.App
import com.garnevik.common.network.BaseObserver
import com.garnevik.common.network.HttpMethods
import com.garnevik.common.network.HttpResultFunc
import com.garnevik.common.network.Transformer
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.HttpNewResultFunc
import com.garnevik.common.newNetWork.TransNewformer
import com.garnevik.common.utils.CommonRequestUtlis
import com.garnevik.common.utils.SystemUtil
import io.reactivex.Observer
import okhttp3.RequestBody

class ApiMethods {

    companion object {
        @JvmField
        val instance = ApiMethods()
    }

    /**
     * These verb strings are passed to the common map builders together with the path; they are
     * plain strings and only GET and POST are passed by the methods here.
     */
    protected val GET = "GET"
    protected val POST = "POST"
    protected val PUT = "PUT"
    protected val PATCH = "PATCH"
    protected val DELETE = "DELETE"
    /**
     * One helper is shared by every method of this instance to build the common parameter maps.
     */
    protected var commonRequestUtlis: CommonRequestUtlis = CommonRequestUtlis()
    //接口管理

    private val mAppService: ApiService
    /**
     * Because instance is created in the companion, this runs when ApiMethods is first
     * initialized, so HttpMethods.instanceRetrofit must be usable by then.
     */
    init {
        //初始化 ApiService
        mAppService = HttpMethods.instanceRetrofit.create(ApiService::class.java)
    }

    // 发起查询 - 获得推送关键词
    fun HomeTabData(observer: Observer<String>) {
        // The verb and path are the only request-specific inputs to getcommonMap, so they must
        // name the same endpoint that the service method below calls.
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v2/get_xcx_recommend_keyword")
        // The observer is typed Observer<String>, so HttpResultFunc's output is the String the
        // caller receives.
        mAppService.get_xcx_recommend_keyword(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 获取用户情景列表-新接口
    fun HomeSenceData(observer: Observer<String>) {
        // No common map is built here; Getscene_list is called with no arguments.
        mAppService.Getscene_list()
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 首页专题推荐
    fun HomeAlbumRecommend(observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v2/get_album_recommend")
        mAppService.get_album_recommend(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 首页专题信息
    fun HomeInvitationLetter(id: String, observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v2/get_album_info")
        // The album id is its own argument, ahead of the common map.
        mAppService.get_album_info(id, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 首页推荐专题
    fun solution_collect(observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/xcx-api/solution-collect")
        mAppService.solution_collect(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //    情景列表-挂件接口
    fun solution_hot_class(observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/xcx-api/solution-hot-class")
        mAppService.solution_hot_class(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 获取用户情景列表-旧接口
    fun solution_content(observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/xcx-api/solution-content")
        mAppService.solution_content(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 获取情景的子情景列表-2
    fun solution_collect_detail(pid: String, observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/xcx-api/solution-collect-detail")
        // pid goes as a separate argument; the common map carries only the shared parameters.
        mAppService.solution_collect_detail(pid, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 获取情景的子情景列表-1
    fun solution_solution_content(classid: String, observer: Observer<String>) {
        // This uses the same path as solution_content, but it calls a different service method and
        // also passes classid.
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/xcx-api/solution-content")
        mAppService.solution_solution_content(classid, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 获取用户情景列表-新接口
    fun scene_new(pid: String, observer: Observer<String>) {
        // scene_news builds the same path but calls scene_news on the service.
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/xcx-api/scene-new")
        mAppService.scene_new(pid, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //   列表接口 - 模板列表 可以根据分类id获取所有模板，
    fun get_templ_list(pid: String, page: String, pagesize: String, observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v2/templ_list")
        // page and pagesize are forwarded as the caller gives them, with no defaulting or range
        // check here.
        mAppService.get_templ_list(pid, page, pagesize, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //获取情景的专题id获取专题信息
    fun get_album_subject(id: String, observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/xcx-api/album-subject")
        mAppService.get_album_subject(id, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 获取用户情景列表-新接口
    fun scene_news(pid: String, observer: Observer<String>) {
        // This uses the same path as scene_new; only the service method differs.
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/xcx-api/scene-new")
        mAppService.scene_news(pid, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }


    /**
     * 首页应用接口
     */
    fun get_gp_main_list(observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v2/app_recommend")
        mAppService.get_gp_main_list(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    /**
     * v2/templ_list 获取模板列表，可按 class_id、keyword、sort_type、tag_id、ratio 筛选
     */
    fun search_templ_list(class_id: String, keyword: String, page: String, page_size: String, sort_type: String, tag_id: String, ratio: String, observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v2/templ_list")
        // This uses the same path as get_templ_list; the filter values are forwarded unchanged,
        // including empty ones.
        mAppService.search_templ_list(class_id, keyword, page, page_size, sort_type, tag_id, ratio, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //模板分类列表
    fun api_categoryDetail(observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v2/templ_Class_list")
        mAppService.api_categoryDetail(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //获取支付方式
    fun get_pay_type(update: String, observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v4/get_pay_type_festival3")
        // update is forwarded before the common map.
        mAppService.get_pay_type(update, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //支付
    fun post_create_order(ordermap: Map<String, String>, observer: Observer<String>) {
        // Example: a call at t=10,000 ms passes (10,000 − 0 ≥ 800) and sets lastClickTime. A call
        // at 10,500 is dropped (500 < 800), and its observer is never subscribed, so it receives
        // no callback at all. A call at 10,800 passes again.
        val currentTime = System.currentTimeMillis()
        // 判断两次的时间差
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            //允许点击
            lastClickTime = currentTime
            // The POST common map is built only when the call is accepted.
            val map: Map<String, String> = commonRequestUtlis.getcommonMap(POST, "/pay/create-order")
            // The order fields and the common map go as two separate arguments.
            mAppService.post_create_order(ordermap,map)
                    .map(HttpResultFunc())
                    .compose(Transformer.switchSchedulers())
                    .subscribe(observer)
        }
    }

    /**
     * This is shared by every caller of this instance; only post_create_order reads or writes it.
     * Starting at 0 lets the first call through.
     */
    var lastClickTime: Long = 0
    /**
     * This is the minimum gap in milliseconds between accepted post_create_order calls.
     */
    val MIN_CLICK_DELAY_TIME = 800L
    //增强校验第一步，传手机号获取unique_id
    fun getUniqueId(mobile: String, bank_card: String, observer: Observer<String>) {
        // getcommonNewMap returns a MutableMap, which lets the request fields below be added after
        // the common ones.
        val map: MutableMap<String, String> = commonRequestUtlis.getcommonNewMap(POST, "/apiv2/get-three-elements-auth-unique-id")
        val map1: MutableMap<String, String> = HashMap()
        map["source"] = "android"
        map["mobile"] = mobile
        map["uid"] = App.getApp().infoSave?.getId().toString()
        // TextUtils.isEmpty is true for null or "". When that holds, bank_card is left out of the
        // map rather than sent blank.
        if (!TextUtils.isEmpty(bank_card)) {
            map["bank_card"] = bank_card
        }
        mAppService.getUniqueId(map1, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //第二步调用三要素，确认三要素
    fun threeCheck(name: String, mobile: String, card_id: String, bank_card: String, unique_id: String, observer: Observer<String>) {
        // Here the request fields go into map1 and the common map stays separate; both are passed
        // to threeCheck.
        val map: Map<String, String> = commonRequestUtlis.getcommonNewMap(POST, "/apiv2/three-elements-auth")
        val map1: MutableMap<String, String> = HashMap()
        map1["source"] = "android"
        map1["uid"] = App.getApp().infoSave?.getId().toString()
        map1["name"] = name
        map1["mobile"] = mobile
        map1["card_id"] = card_id
        map1["unique_id"] = unique_id
        // bank_card is optional, as in getUniqueId: the key is absent when the value is empty.
        if (!TextUtils.isEmpty(bank_card)) {
            map1["bank_card"] = bank_card
        }
        mAppService.threeCheck(map1, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 用于获取生成后的模板图片的绘制及线上地址
    fun preview_and_share(auth_key: String, get_uid: String, tid: String, observer: Observer<String>) {
        // No common map is built here. The values "1" and "all" are fixed between get_uid and tid
        // on every call.
        mAppService.preview_and_share(auth_key, get_uid, "1", "all", tid)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //用户来源归档
    fun change_usersource(ip: String, user_source: String, observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v2/change_usersource")
        // The device model is read from SystemUtil each time this runs and is sent along with
        // user_source.
        mAppService.change_usersource(user_source, SystemUtil.getSystemModel(), map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //    获取升级文案
    fun getUpgradeInfo(observer: Observer<String>) {
        val map = commonRequestUtlis.getcommonMap(GET, "/apiv2/app-update-log")
        mAppService.getUpgradeInfo(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 获取升级信息（测试接口）
    fun updateApp(observer: Observer<String>) {
        // This uses the same pattern as getUpgradeInfo but with a separate path.
        val map = commonRequestUtlis.getcommonMap(GET, "/apiv2/app-update-log-test")
        mAppService.updateApp(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 获取支付价格
    fun get_pay_price(uid: String, type: String, couponId: String, observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v4/get_pay_price")
        // couponId is forwarded as the caller gives it.
        mAppService.get_pay_price(uid, type, couponId, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    // 获取支付价格(活动专用，使用满减)
    fun get_pay_price_activity(uid: String, type: String, useDiscount: String, observer: Observer<String>) {
        // This reuses the get_pay_price path and service method, but adds useDiscount and a fixed
        // payOrigin to the common map after it is built.
        val map: MutableMap<String, String> = commonRequestUtlis.getcommonMap(GET, "/v4/get_pay_price")
        map["useDiscount"] = useDiscount
        map["payOrigin"]="android-activity"
        // An empty coupon id is passed, so the only difference from get_pay_price is the two added
        // map entries.
        mAppService.get_pay_price(uid, type, "", map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //获取支付金额表接口
    fun get_all_vip_type_list(observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v2/get_all_vip_type_list")
        mAppService.get_all_vip_type_list(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //获取邀请好友信息
    fun getInviteFriendDetails(user_source: String, observer: Observer<String>) {
        // user_source is added to the map returned by getcommonNewMap rather than passed as a
        // separate argument.
        val map: MutableMap<String, String> = commonRequestUtlis.getcommonNewMap(GET, "/v4/userInvite/num")
        map["user_source"] = user_source
        mAppService.getInviteFriendDetails(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }


    // 支付
    fun open_ali_trade_pay(ordermap: Map<String, String>, observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(POST, "/pay/open-ali-trade-pay")
        // The order fields come first and the common map second, the same as in post_create_order,
        // but no click throttle is applied here.
        mAppService.open_ali_trade_pay(ordermap,map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

     // 支付结果查询
    fun get_pay_status(startTimestamp: String, observer: Observer<String>) {
        val map: Map<String, String> = commonRequestUtlis.getcommonMap(GET, "/v4/get_pay_status")
        // startTimestamp is passed as a string, unchanged.
        mAppService.get_pay_status(startTimestamp, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //获取上传图片的的cdn
    fun getCdnName(map: Map<String, String>, observer: Observer<String>) {
        // The caller supplies the whole map; no common parameters are added here.
        mAppService.getCdnName(map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //游客获取上传链接
    fun getUploadInfo(isLogin: Boolean, MAP: Map<String, String>, observer: Observer<String>) {
        // isLogin selects the endpoint. false uses the visitor upload path and getUploadInfo; true
        // uses /v2/upload_image and getUploadInfoLogin.
        if (!isLogin) {
            val map: MutableMap<String, String> = commonRequestUtlis.getcommonMap(POST, "/v1/visitor/upload_asset")
            // putAll runs after the common map is built, so any caller key that matches a common
            // key replaces the common value.
            map.putAll(MAP)
            // The same merged map is passed as both arguments.
            mAppService.getUploadInfo(map, map)
                    .map(HttpResultFunc())
                    .compose(Transformer.switchSchedulers())
                    .subscribe(observer)
        } else {
            val map: MutableMap<String, String> = commonRequestUtlis.getcommonMap(POST, "/v2/upload_image")
            map.putAll(MAP)
            // This is the logged-in branch; the merge order and double-passing are the same as in
            // the visitor branch.
            mAppService.getUploadInfoLogin(map, map)
                    .map(HttpResultFunc())
                    .compose(Transformer.switchSchedulers())
                    .subscribe(observer)
        }
    }

    fun getInfo(observer: Observer<String>) {
        // No parameters are sent; the call relies on the service definition.
        mAppService.getInfo()
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //文件，图片上传
    fun uploadImage(openUrl: String, body: RequestBody, observer: Observer<String>) {
        // Only the request body is sent, through the service's uploadFile.
        mAppService.uploadFile(body)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //获取H5分享预览链接
    fun getShareLink(H5mapInt: HashMap<String, String>, H5map: HashMap<String, Boolean>, observer: BaseObserver<String>) {
        // String-valued and boolean-valued H5 options go as separate maps, ahead of the common
        // map.
        val map = commonRequestUtlis.getcommonMap(POST, "/h5-share/h5-preview")
        mAppService.getShareLink(H5mapInt, H5map, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //新ai免费数
    fun aiNumber(map1: Map<String, String>, observer: BaseNewObserver<String>) {
        // The common map comes from getcommonNewMap, but the response still goes through
        // HttpResultFunc and Transformer.
        val map: Map<String, String> = commonRequestUtlis.getcommonNewMap(GET, "/aidraw/get-num")
        mAppService.aiNumber(map1, map)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //绘画结果打赏后端
    fun postPositivePopup(map1: Map<String, String>, observer: BaseNewObserver<String>) {
        // Only the caller's map is sent; no common parameters are built here.
        mAppService.postPositivePopup(map1)
                .map(HttpResultFunc())
                .compose(Transformer.switchSchedulers())
                .subscribe(observer)
    }

    //布偶广告点击回传参数
    fun trackActivate(deviceIdType: String, deviceId: String, actionType: String, actionValue: String, observer: BaseNewObserver<String>) {
        // LinkedHashMap keeps insertion order, so the fields appear in this order: deviceIdType,
        // deviceId, actionType, then actionValue if present.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["deviceIdType"] = deviceIdType
        map["deviceId"] = deviceId
        map["actionType"] = actionType
        // actionValue is optional; an empty or null value leaves the key out.
        if (!TextUtils.isEmpty(actionValue)) {
            map["actionValue"] = actionValue
        }
        val map1: Map<String, String> = commonRequestUtlis.getcommonNewMap(POST, "/channel/track-activate")
        // The channel calls pair HttpNewResultFunc and TransNewformer with the BaseNewObserver the
        // caller passes in.
        mAppService.trackActivate(map, map1)
                .map(HttpNewResultFunc())
                .compose(TransNewformer.switchSchedulers())
                .subscribe(observer)
    }

    //荣耀广告点击回传参数
    fun honorTrackActivate(deviceIdType: String, deviceId: String, actionType: String, payAmount: String, orderId: String, observer: BaseNewObserver<String>) {
        // This uses the same ordered-map pattern as trackActivate, with payAmount and orderId as
        // optional fields.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["deviceIdType"] = deviceIdType
        map["deviceId"] = deviceId
        map["actionType"] = actionType
        if (!TextUtils.isEmpty(payAmount)) {
            map["payAmount"] = payAmount
        }
        // orderId is checked on its own, so either optional field can be present without the
        // other.
        if (!TextUtils.isEmpty(orderId)) {
            map["orderId"] = orderId
        }
        val map1: Map<String, String> = commonRequestUtlis.getcommonNewMap(POST, "/channel/honor-track-activate")
        mAppService.honorTrackActivate(map, map1)
                .map(HttpNewResultFunc())
                .compose(TransNewformer.switchSchedulers())
                .subscribe(observer)
    }


    //华为广告点击回传参数
    fun huaweiTrackActivate(deviceIdType: String, deviceId: String, conversion_type: String, pay_amount: String, observer: BaseNewObserver<String>) {
        // The Huawei variant names its fields conversion_type and pay_amount, not actionType and
        // payAmount.
        val map: MutableMap<String, String> = LinkedHashMap()
        map["deviceIdType"] = deviceIdType
        map["deviceId"] = deviceId
        map["conversion_type"] = conversion_type
        // pay_amount is left out when empty, so non-payment conversions send only the three
        // required fields.
        if (!TextUtils.isEmpty(pay_amount)) {
            map["pay_amount"] = pay_amount
        }
        val map1: Map<String, String> = commonRequestUtlis.getcommonNewMap(POST, "/channel/huawei-ads-track-activate")
        mAppService.huaweiTrackActivate(map, map1)
                .map(HttpNewResultFunc())
                .compose(TransNewformer.switchSchedulers())
                .subscribe(observer)
    }
}
