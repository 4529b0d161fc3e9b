/*
 * Gives the app one method per backend endpoint: each builds a request map, calls the matching
 * ApiNewService method and hands the result to an observer supplied by the caller. Most methods
 * start from commonRequestUtlis.getcommonNewMap(verb, path) and add keys for that call. They pass
 * the map to mAppService, often twice in two parameter slots, then chain map(HttpNewResultFunc()),
 * compose(TransNewformer.switchSchedulers()) and subscribe(observer). No method returns anything,
 * so results and errors reach the caller only through its observer. Each call builds a fresh map,
 * so across calls the instance shares only commonRequestUtlis and the Retrofit-made mAppService.
 */
package com.garnevik.netApi

import android.app.Activity

import com.garnevik.App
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
import com.garnevik.common.entity.PhoneBean
import com.garnevik.common.entity.SingleScenceBean
import com.garnevik.common.entity.UpdateBean
import com.garnevik.common.newNetWork.BaseNewObserver
import com.garnevik.common.newNetWork.HttpNewMethods
import com.garnevik.common.newNetWork.HttpNewResultFunc
import com.garnevik.common.newNetWork.TransNewformer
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
import com.garnevik.common.utils.AppManager
import com.garnevik.common.utils.CommonRequestUtlis
import com.garnevik.common.utils.DeviceUtils

import io.reactivex.Observer

/**
 * The constructor is public and takes no arguments. Besides the shared instance, any code that
 * writes ApiNewMethods() gets its own map builder and its own service proxy.
 */
class ApiNewMethods() {


    companion object {
        @JvmField
        val instance = ApiNewMethods()

    }

    /**
     * Verb strings passed to the map builder together with each path. They are plain Strings, so a
     * wrong or misspelt verb still compiles and is only seen by the builder at run time.
     */
    protected val GET = "GET"
    protected val POST = "POST"
    protected val PUT = "PUT"
    protected val PATCH = "PATCH"
    protected val DELETE = "DELETE"

    /**
     * Builder for the common request maps. getcommonNewMap serves nearly every method here;
     * getShareLink uses getcommonMap and private_info uses getcommonMobileMap instead.
     */
    protected var commonRequestUtlis: CommonRequestUtlis = CommonRequestUtlis()
    /**
     * Retrofit proxy for ApiNewService, created once per ApiNewMethods instance from the shared
     * HttpNewMethods.instanceRetrofit. Every request method below sends its call through this one
     * object.
     */
    private val mAppService =
        HttpNewMethods.instanceRetrofit.create<ApiNewService>(ApiNewService::class.java)

    //首页tab搜索词
    fun HomeTabData(observer: Observer<HomeSearchBean>) {
        // The common map is the only input: no extra keys are added before the keyword request is
        // made.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/common/recommendKeyword")
        mAppService.get_xcx_recommend_keyword(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //首页分类页tab
    fun SearchClass(observer: Observer<SearchTabBean>) {
        // Same shape as HomeTabData: no extra keys, and the SearchTabBean arrives through the
        // observer.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/search/class")
        mAppService.search_class(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //搜索词Tab
    fun FirstTabData(observer: Observer<HotSearchBean>) {
        // The map builder gets a v2 path here, while the neighbouring home-page calls give it v4
        // paths.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v2/get_recommend_keyword")
        mAppService.get_first_recommend_keyword(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    //今日抠图次数
    fun MattingNum(observer: Observer<MattingBean>) {
        // The map is built for a GET with no extra keys; the MattingBean is delivered to the
        // observer.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/matting/num")
        mAppService.matting_num(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //首页热门专题新接口
    fun HomeSenceData(abTest: String, observer: Observer<HotTopicScenceBean>) {
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/hot/topic")
        // version is fixed at "5" on every call, while abTest is put into the map exactly as the
        // caller passes it. An empty abTest is sent as an empty value, not left out.
        map.put("version", "5")
        map.put("abTest", abTest)
        mAppService.Getscene_list(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //首页画集View
    fun HomeAlbumRecommend(observer: Observer<AlbumRecommendData>) {
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/album/albumRecommend")
        // pic_gif_movie is the same type string that search_templ_list falls back to when mType is
        // not 0, 1 or 2.
        map.put("templateType", "pic_gif_movie")
        mAppService.get_album_recommend(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //首页邀请函View
    fun HomeInvitationLetter(id: String, observer: Observer<RecruitInviteBean>) {
        // The path given to the builder ends in a slash, and id is passed to get_album_info as its
        // own argument, so the id never goes into the map.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/album/info/")
        map.put("templateType", "pic_gif_movie")
        mAppService.get_album_info(id, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //首页全部推荐分类新接口
    fun solution_collect(observer: Observer<SolutionCollect>) {
        // No extra keys are added; the service method alone carries what this list needs beyond
        // the common map.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/solution/collect/list")
        mAppService.solution_collect(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //首页全部话题列表
    fun solution_hot_class(observer: Observer<HotClassBean>) {
        // Follows the same pattern as solution_collect but for the hot list path, and the result
        // is a HotClassBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/solution/hot/list")
        mAppService.solution_hot_class(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * 搜索列表（搜索首页与搜索结果页）
     */
    fun search_templ_list(
        extras: String,
        mType: Int,
        class_id: String,
        keyword: String,
        page: String,
        page_size: String,
        sort_type: String,
        tag_id: String,
        ratio: String,
        color: String,
        top_id: String,
        observer: Observer<SearchDataBean>
    ) {
        // Every parameter except mType and observer is already a String and is passed through
        // unchanged; only mType is turned into text first.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/search/list")
        // Turns the numeric tab into a template type string. For example, mType = 1 gives "movie"
        // and mType = 7 falls to the else branch, "pic_gif_movie". Negative values also take the
        // else branch.
        val tempType = when (mType) {
            0 -> "pic"
            1 -> "movie"
            2 -> "gif"
            else -> "pic_gif_movie"
        }
        // The argument order must match ApiNewService.search_templ_list exactly. All of these are
        // Strings, so swapping two of them, such as page and page_size, still compiles and sends
        // wrong values.
        mAppService.search_templ_list(
            extras,
            class_id,
            keyword,
            page,
            page_size,
            sort_type,
            tempType,
            tag_id,
            ratio,
            color,
            top_id,
            map
        )
            .map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers())
            .subscribe(observer)

    }

    /**
     * 搜索列表与分类频道标签词列表页
     */
    fun searchClassifyList(
        extras: String,
        mType: Int,
        class_id: String,
        keyword: String,
        page: String,
        page_size: String,
        sort_type: String,
        tag_id: String,
        ratio: String,
        observer: Observer<SearchDataBean>
    ) {
        // Uses the same builder path as search_templ_list, and below it the same service method.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/search/list")
        // This mapping differs from the one in search_templ_list, so equal codes mean different
        // types. mType = 1 gives "pic_gif_movie" here but "movie" there, and 0 gives "pic_gif"
        // here but "pic" there. Any value above 4 falls back to "pic_gif_movie".
        val tempType = if (mType == 0) {
            "pic_gif"
        } else if (mType == 1) {
            "pic_gif_movie"
        } else if (mType == 2) {
            "movie"
        } else if (mType == 3) {
            "pic"
        } else if (mType == 4) {
            "gif"
        } else {
            "pic_gif_movie"
        }
        // This shares search_templ_list's service call, but color and top_id are always sent as
        // empty strings from here.
        mAppService.search_templ_list(
            extras,
            class_id,
            keyword,
            page,
            page_size,
            sort_type,
            tempType,
            tag_id,
            ratio,
            "",
            "",
            map
        )
            .map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers())
            .subscribe(observer)

    }

    //全部推荐分一览新接口
    fun solution_content(class_string: String, page: Int, pagesize: Int, observer: Observer<SocialMarkingBean>) {
        // The content list is a GET; class_string is passed on as its own argument, not put into
        // the map.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/solution/content/list")
        // The Int page and size are turned into text only for the call. For example, page = 2 and
        // pagesize = 20 are sent as "2" and "20".
        mAppService.solution_content(class_string, page.toString(), pagesize.toString(), map)
            .map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }


    //首页新会员列表
    fun get_all_vip_type_list(observer: Observer<AllVipTypeBean>) {
        // The builder is given the same path as requetNetAllVipType, but a different service
        // method is called and the result is read as AllVipTypeBean instead of VipTypeBeanNew.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/vip/viplist")
        mAppService.get_all_vip_type_list(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //首页最新话题的新接口
    fun scene_news(pid: String, observer: Observer<ScenceNewsMoreBean>) {
        // pid is passed to the service as its own argument, separate from the map.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/scene/newMedia/templateList")
        mAppService.scene_news(pid, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //首页最新话题的新接口
    fun scene_new(pid: String, observer: Observer<ScenesNewDataBean>) {
        // Paired with scene_news: the same pid is taken, but the path asks for detail and the
        // result is a ScenesNewDataBean instead of the template list.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/scene/newMedia/detail")
        mAppService.scene_new(pid, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //热门话题推荐列表
    fun solution_collect_detail(pid: String, observer: Observer<PopularTopicsDataBean>) {
        // pid is passed as a separate argument, as in the scene calls above.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/solution/collect/detail")
        mAppService.solution_collect_detail(pid, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //首页专题画集
    fun get_album_subject(id: String, appAlbum: String, observer: Observer<SingleScenceBean>) {
        // id and appAlbum both go to the service as separate arguments; the map holds only the
        // common entries.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/scene/subject")
        mAppService.get_album_subject(id, appAlbum, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //获取画集内从活动
    fun get_templ_list(pid: String, page: String, pagesize: String, observer: Observer<SearchDataBean>) {
        // Builds the map with the same path as search_templ_list but calls get_templ_list, which
        // takes only pid, page and pagesize.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/search/list")
        mAppService.get_templ_list(pid, page, pagesize, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * Skips the common builder completely: the caller's map is sent as it is, so any common
     * entries must already be in it.
     */
    fun requsetNetYoukeLogin(map: Map<String, String>, observer: Observer<YoukeLoginBeanNew>) {
        mAppService.requsetNetYouKeLogin(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //游客登录
    fun requsetYoukeLogin(observer: Observer<YoukeLoginBeanNew>) {
        // Unlike requsetNetYoukeLogin, this variant builds the map itself with the visitor
        // userInfo path and then calls the same service method.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/visitor/userInfo")
        mAppService.requsetNetYouKeLogin(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * The caller's otherMap travels alongside the built map; code is sent under the accessToken
     * key.
     */
    fun requestNetQQLogin(
        code: String,
        otherMap: Map<String, String>,
        observer: Observer<QQLoginBeanNew>
    ) {
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/login/qq")
        // The value that arrives as code is stored under "accessToken", and the platform key is
        // "plat".
        map.put("accessToken", code)
        map.put("plat", "android")
        // The same map object fills two parameter slots, so accessToken and plat appear in both.
        mAppService.requsetNetQQLogin(otherMap, map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * Same shape as requestNetQQLogin, except the code keeps its own key and no platform key is
     * added.
     */
    fun requestNetWxLogin(
        code: String,
        otherMap: Map<String, String>,
        observer: Observer<WxLoginBeanNew>
    ) {
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/login/wechat/android")
        map.put("code", code)
        // The map that received code is passed twice, after the caller's otherMap.
        mAppService.requsetNetWxLogin(otherMap, map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    fun requestNetSendPhoneCode(
        tel: String,
        authKey: String,
        observer: Observer<NoDataBeanNew>
    ) {
        // Both the phone number and authKey are added to the map before it is sent.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/login/phoneValidCode")
        map.put("tel", tel)
        map.put("authKey", authKey)
        // The map fills both slots, so tel and authKey are sent in each.
        mAppService.requsetNetSendCode(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    fun requestNetPhoneLogin(
        otherMap: Map<String, String>,
        observer: Observer<PhoneNumLoginBeanNew>
    ) {
        // The platform key here is spelled loginPlam, which differs from the plat key used by the
        // QQ and copy calls.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/login/phoneLogin")
        map.put("loginPlam", "android")
        // otherMap, which presumably holds the phone and code entries, comes first; the built map
        // follows in two slots.
        mAppService.requsetNetPhoneLogin(otherMap, map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //分类
    fun getGpMainList(observer: Observer<GpMainBean>) {
        // No extra keys; the result is read as a GpMainBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/common/recommendType")
        mAppService.getGpMainList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * 获取更新信息
     */
    fun getUpgradeInfo(observer: Observer<UpdateBean>) {
        // Plain GET with only the common entries; the result arrives as an UpdateBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/app/update/log")
        mAppService.getUpgradeInfo(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getBindPhoneInfo(observer: Observer<PhoneBean>) {
        // Plain GET on the bind-phone path; the PhoneBean goes to the observer.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/bind/phone")
        mAppService.getBindPhoneInfo(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun apiCategoryDetail(observer: Observer<TempListDetailBean>) {
        // No class or page keys are added, so this call relies on the common map alone.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/templ/list")
        mAppService.apiCategoryDetail(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }


    fun getVideoClassifyList(
        class_id: String,
        observer: Observer<VideoClassifyBean>
    ) {
        // Unlike the search calls, the class id here is put into the map, under the key "classId".
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/templ/class/list")
        map.put("classId", class_id)
        mAppService.getVideoClassifyList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestNetShanYanLogin(
        otherMap: Map<String, String>,
        observer: Observer<SanYanLoginBeanNew>
    ) {
        // The built map is passed only once here, after the caller's otherMap, unlike the phone
        // and social logins, which pass it twice.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/login/syLogin")
        mAppService.requsetNetShanYanLogin(otherMap, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * There is no builder call: the caller must pass a map that already holds the common entries.
     */
    fun requestNetSendBindCode(
        map: MutableMap<String, String>,
        tel: String,
        observer: Observer<NoDataBeanNew>
    ) {
        // This writes into the caller's own map, so after the call the caller's map also holds
        // tel, and any earlier tel entry is replaced.
        map["tel"] = tel
        mAppService.requestNetBindSendCode(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    fun requestNeThridBindPhone(
        telNum: String,
        telCode: String,
        observer: Observer<NoDataBeanNew>
    ) {
        // Adds the number and code under telNum and telCode, then passes the map in both slots.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/login/phoneBind")
        map.put("telNum", telNum)
        map.put("telCode", telCode)
        mAppService.requestNetThridBindPhone(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestNetShanYanBind(
        platform: String,
        token: String,
        observer: Observer<NoDataBeanNew>
    ) {
        // platform and token are added to the map, which is then passed twice to
        // requestNetSanYanBind.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/login/syPhoneBind")
        map.put("platform", platform)
        map.put("token", token)
        mAppService.requestNetSanYanBind(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    fun requestNetGetUserInfo(
        observer: Observer<GetUserInfoBeanNew>
    ) {
        // Plain GET on userInfoAlls; the full user info comes back as GetUserInfoBeanNew.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/userInfoAlls")
        mAppService.requestNetGetUserInfo(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun downloadCount(
        observer: Observer<downLoadCountBean>
    ) {
        // The builder is given the same path as getPublishNum, but this call uses downloadCount
        // and reads the result as downLoadCountBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/download/count")
        mAppService.downloadCount(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    /**
     * The logged-in list of the user's templates: 15 items per page, and isPc always "false".
     */
    fun requsetNetLoginTemList(
        page: String,
        type: String,
        observer: Observer<LoginUserTemBeanNew>
    ) {
        // page and type are sent exactly as given; pageSize is fixed at "15" whatever the caller
        // needs.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/templ/utemplList")
        map.put("page", page)
        map.put("isPc", "false")
        map.put("type", type)
        map.put("pageSize", "15")
        mAppService.requestNetLoginTemList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    /**
     * Same keys as requsetNetLoginTemList, but it uses the visitor path and the visitor service
     * method.
     */
    fun requsetNetUnLoginTemList(
        page: String,
        type: String,
        observer: Observer<LoginUserTemBeanNew>
    ) {
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/visitor/utemplList")
        map.put("page", page)
        map.put("isPc", "false")
        map.put("type", type)
        map.put("pageSize", "15")
        mAppService.requestNetunLoginTemList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    /**
     * Identical to requsetNetLoginTemList except that pageSize is "8". The page numbers of the two
     * variants do not line up: page 2 here starts at item 9, while in the 15-item list page 2
     * starts at item 16.
     */
    fun requsetNetLoginTemListMy(
        page: String,
        type: String,
        observer: Observer<LoginUserTemBeanNew>
    ) {
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/templ/utemplList")
        map.put("page", page)
        map.put("isPc", "false")
        map.put("type", type)
        map.put("pageSize", "8")
        mAppService.requestNetLoginTemList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    /**
     * The visitor counterpart of requsetNetLoginTemListMy, also with 8 items per page.
     */
    fun requsetNetUnLoginTemListMy(
        page: String,
        type: String,
        observer: Observer<LoginUserTemBeanNew>
    ) {
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/visitor/utemplList")
        map.put("page", page)
        map.put("isPc", "false")
        map.put("type", type)
        map.put("pageSize", "8")
        mAppService.requestNetunLoginTemList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }


    fun requestNetLoginDeleteTem(
        utid: String,
        observer: Observer<NoDataBeanNew>
    ) {
        // Deletes through the logged-in path; visitors must use requestNetVisiterDeleteTem, which
        // has the same utid key but its own path and service method.
        val map = commonRequestUtlis.getcommonNewMap(DELETE, "/v4/userTmpl/delete")
        map.put("utid", utid)
        mAppService.requestNetLoginDeleteTem(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestNetVisiterDeleteTem(
        utid: String,
        observer: Observer<NoDataBeanNew>
    ) {
        // Visitor deletion also sends a DELETE, with utid added to the map.
        val map = commonRequestUtlis.getcommonNewMap(DELETE, "/v4/visitor/userTmpl/delete")
        map.put("utid", utid)
        mAppService.requestNetVistorDeleteTem(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestNetCopyUserTem(
        platform: String,
        utid: String,
        observer: Observer<CopyTemBeanNew>
    ) {
        // The caller's platform value is stored under "plat", and utid names the template to copy.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/userTmpl/copy")
        map.put("utid", utid)
        map.put("plat", platform)
        mAppService.requsetNetCopyTem(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requsetNetReNameTem(
        title: String,
        utid: String,
        observer: Observer<NoDataBeanNew>
    ) {
        // Renaming sends a PUT; title and utid go into the map that fills both slots.
        val map = commonRequestUtlis.getcommonNewMap(PUT, "/v4/userTmpl/title/modify")
        map.put("title", title)
        map.put("utid", utid)
        mAppService.requsetNetReNameTemp(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requetNetAllVipType(observer: Observer<VipTypeBeanNew>) {
        // Same path as get_all_vip_type_list, but the result type is VipTypeBeanNew.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/vip/viplist")
        mAppService.requsetNetAllVipType(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun downloadApply(
        idKey: String,
        code: String,
        id: String,
        pictype: String,
        observer: Observer<DownLoadApplyBean>
    ) {
        // pictype is sent under the key "format", and id under "utid". idKey and code are added as
        // well, and the map is passed twice.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/download/apply")
        map.put("format", pictype)
        map.put("utid", id + "")
        map.put("idKey", idKey)
        map.put("code", code)
        mAppService.downloadApply(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    /**
     * Only the template id comes from the caller.
     */
    fun downloadCheck(
        id: String,
        observer: Observer<DownLoadBean>
    ) {
        // format is always "png" and platform always "android" in this check, whatever the caller
        // is about to download.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/download/check")
        map.put("format", "png")
        map.put("platform", "android")
        map.put("utid", id + "")
        mAppService.downloadCheck(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //支付信息
    fun get_pay_type(observer: Observer<RechargeDataBean>) {
        // Plain GET on the festival pay-type path; the result is a RechargeDataBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/pay/typeFestival")
        mAppService.get_pay_type(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * Accepts only a BaseNewObserver, not any Observer, though the request itself follows the same
     * pattern.
     */
    fun requestNetBindinfoDetails(
        observer: BaseNewObserver<BindThridDetailBean>
    ) {
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/bind/list")
        mAppService.requsetNetBindInfoDetails(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    fun requsetNetUnBindThrid(
        type: String,
        observer: BaseNewObserver<NoDataBeanNew>
    ) {
        // type chooses which third-party account is unbound; it is the only extra key.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/user/unbind/thirdParty")
        map.put("type", type)
        mAppService.requsetNetUnBindThrid(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requsetNetBindThrid(
        type: String,
        accessToken: String,
        code: String,
        observer: BaseNewObserver<NoDataBeanNew>
    ) {
        // Binding sends type, accessToken and code together in both map slots.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/user/bind/thirdParty")
        map.put("type", type)
        map.put("accessToken", accessToken)
        map.put("code", code)
        mAppService.requsetNetBindThrid(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * The caller's map is used as is, in both slots; nothing is added here and no common builder
     * is called.
     */
    fun requestNetBindPhone(
        map: MutableMap<String, String>,
        observer: BaseNewObserver<ThridBindPhoneNewBean>
    ) {
        mAppService.requsetNetBindPhone(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * Requires a HashMap, not a general Map, and sends it twice without adding anything.
     */
    fun requestNetHeBingInfo(
        map: HashMap<String, String>,
        observer: BaseNewObserver<NoDataBeanNew>
    ) {
        mAppService.requsetNetHeBingInfo(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun messageList(
        page: String,
        page_size: String,
        observer: Observer<MessageBean>
    ) {
        // page and page_size go to the service as separate arguments, not into the map.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/message/list")
        mAppService.messageList(page, page_size, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getVip(id: String, observer: Observer<getVipBean>) {
        // The message id goes into the map as "id", and the award claim is a POST.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/user/message/receiveAward")
        map.put("id", id)
        mAppService.getVip(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getRenewInfo(observer: BaseNewObserver<MonthMoneyBen>) {
        // Plain GET on renewInfo; the result is read as MonthMoneyBen.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/renewInfo")
        mAppService.renewInfo(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestNetShuangDanGo(observer: BaseNewObserver<ShuangDanGoBeanNew>) {
        // GET on the festival pop path; the result is a ShuangDanGoBeanNew.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/festival/newYear/pop")
        mAppService.requesetNetShuangDanGo(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * The observer is typed Any, so the caller receives whatever HttpNewResultFunc yields with no
     * typed bean.
     */
    fun getTicket(observer: BaseNewObserver<Any>) {
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/festival/newYear/luck")
        mAppService.getTicket(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getLuckThing(observer: BaseNewObserver<luckThing>) {
        // A POST with no extra keys; the common map fills both slots.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/festival/newYear/luckDraw")
        mAppService.getLuckThing(map,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getLuckInfo(observer: BaseNewObserver<luckInfo>) {
        // Reads the luck state as luckInfo with a plain GET.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/festival/newYear/luck/info")
        mAppService.getLuckInfo(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun getActivityUI(activeVersion:String,observer: BaseNewObserver<ActivityUI>) {
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/festival/newYear/info")
        // activeVersion is set with index syntax, the same effect as put.
        map["activeVersion"]=activeVersion
        mAppService.getActivityUI(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getTicketInfo(observer: BaseNewObserver<ticketInfo>) {
        // GET on the festival detail path; the result is read as ticketInfo.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/festival/newYear/detail")
        mAppService.getTicketInfo(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun getPersonalVipList(observer: BaseNewObserver<ticketInfo>) {
        // The result is read as ticketInfo, the same type getTicketInfo uses.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/festival/newYear/personal-vip-list")
        mAppService.getPersonalVipList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getPublishNum(observer: BaseNewObserver<publishNumBean>) {
        // Sends the same builder path as downloadCount but reads the result as publishNumBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/download/count")
        mAppService.getPublishNum(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * Takes two caller maps, one with String values and one with Boolean values, and passes them
     * ahead of the built common map.
     */
    fun saveH5Tmpl(fileMap: Map<String,String>,fileMap2: Map<String,Boolean>,observer: Observer<saveH5TmplBean>) {
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/user/tmpl/h5/publish")
        mAppService.publishH5Tmpl(fileMap,fileMap2,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun getBrowse(utid:String,observer: BaseNewObserver<BrowseBaseData>) {
        // utid is the only extra key on top of the common entries.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/tmpl/h5/baseData")
        map.put("utid",utid)
        mAppService.getBrowse(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun getformData(utid:String,observer: BaseNewObserver<FormDataBean>) {
        // Same as getBrowse, but on the formData path, and the result is a FormDataBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/tmpl/h5/formData")
        map.put("utid",utid)
        mAppService.getformData(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * The word list is passed as its own argument, separate from the map; an empty list is still
     * sent.
     */
    fun requsetNetMinGanCi(
        list: MutableList<String>,
        observer: Observer<NoDataBeanNew>
    ) {
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/check/prohibited/words")
        mAppService.requestNetMinGanCi(list, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getShareLink(H5mapInt: HashMap<String,String>,H5map:HashMap<String,Boolean>, observer: BaseNewObserver<ShareLinkBean>) {
        // Unlike the other methods, this uses getcommonMap rather than getcommonNewMap, with a
        // path outside /v4. The two caller maps go in front of it.
        val map3 = commonRequestUtlis.getcommonMap(POST, "/h5-share/h5-preview")
        mAppService.getShareLink(H5mapInt, H5map, map3).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * No map is built here: the caller's map is sent as it is.
     */
    fun requestNetSearchHint(
        map: Map<String, String>,
        observer: Observer<SearchHintBean>
    ) {
        mAppService.requsetNetSearchHint(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun requestNetVipDetialsInfo(observer: BaseNewObserver<PrivilegeVipBean>) {
        // Plain GET on the privilege list; the result is a PrivilegeVipBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/privilege/vip/list")
        mAppService.requestNetVipDetialsInfo(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun requsetNetAllClassifyTag(classId: String,observer: BaseNewObserver<AllClassifyTagBean>) {
        // The class id goes into the map under "classId", as in getVideoClassifyList.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/templ/class/info")
        map["classId"]=classId
        mAppService.requestNetClassifyTag(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun requestNetGetPicCode(observer: BaseNewObserver<GetPicCodeBean>) {
        // Fetches a new image code; requestNetyanZhengPicCode then checks what the user typed.
        val map = commonRequestUtlis.getcommonNewMap(GET,"/v4/captcha/validcode")
        mAppService.requestNetPicCode(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * The caller's map2, which presumably holds the typed code, is passed first, and the built
     * common map second.
     */
    fun requestNetyanZhengPicCode(map2: HashMap<String, String>, observer: Observer<YanZhengPicCodeBean>) {
        val map = commonRequestUtlis.getcommonNewMap(POST,"/v4/captcha/validcode/verify")

        mAppService.requestNetYanzhengPicCode(map2,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * All five device values are passed to the service as separate arguments; none go into the
     * map.
     */
    fun requestTestABRole(version: String,imei: String,oaid: String,androidId: String,model: String,observer: BaseNewObserver<TestABData>) {
        val map = commonRequestUtlis.getcommonNewMap(GET,"/v4/common/testAB")
        mAppService.requestNetTestAB(version,imei,oaid,androidId,model,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestNetSurveyEntry(observer: BaseNewObserver<SurveyEntryBean>) {
        // GET on the common pop path; the result is read as SurveyEntryBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/common/pop")
        mAppService.rqusetNetSurveyEntry(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * deviceToken and action are both added, and the map fills both parameter slots.
     */
    fun saveLoginState(deviceToken: String, action: String, observer: Observer<Any>){
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/app/log")
        map.put("deviceToken",deviceToken)
        map.put("action",action)
        mAppService.saveLoginState(map,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun userLikeList(observer: Observer<UserLikeList>){
        // Plain GET on the interest list; the result is a UserLikeList.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/interest/list")
        mAppService.userLikeList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun sendLikeChoose(interestId: String, observer: Observer<Any>){
        // The endpoint is chosen from App.app.loginStat at the moment of the call. For example, a
        // visitor who logs in before calling is sent to /v4/user/interest/modify, and otherwise to
        // the visitor path. Both branches send the same interestId key.
        if (App.app.loginStat) {
            val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/user/interest/modify")
            map.put("interestId",interestId)
            mAppService.sendUserLike(map,map).map(HttpNewResultFunc())
                .compose(TransNewformer.switchSchedulers()).subscribe(observer)
        } else {
            val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/visitor/interest/modify")
            map.put("interestId",interestId)
            mAppService.sendVisitorLike(map,map).map(HttpNewResultFunc())
                .compose(TransNewformer.switchSchedulers()).subscribe(observer)
        }
    }
    fun sendCdKey(code: String, observer: Observer<getTicketBean>){
        // The redeem code is stored under "code", and the map fills both slots.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/user/cdKey/use")
        map["code"] = code
        mAppService.sendCdKey(map,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getCoupon(observer: Observer<Any>){
        // A POST with only the common entries, sent twice; the result is typed Any.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/pay/coupon/receive")
        mAppService.getCoupon(map,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun requestNetExpectList(keyWord: String,observer: Observer<ExpectListBean>) {
        // The caller's keyWord is stored under the lower-case key "keyword".
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/tmpl/list/specialWord")
        map["keyword"] = keyWord
        mAppService.requestNetExpect(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    //请求验证码
    fun requetSendLocationCode(tel: String,observer: Observer<LocationCodeBean>) {
        // Unlike the login code requests, this code request is a GET, with tel as its only extra
        // key.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/festival/newYear/validCode")
        map["tel"] = tel
        mAppService.requsetSendCodeLoac(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun requestSetActionLocation(tel:String,validCode:String,realName:String,address:String, observer: Observer<SetActionLocationBean>) {
        // All four values go into one map that fills both slots. validCode is presumably the code
        // fetched by requetSendLocationCode for the same tel.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/festival/newYear/setAddress")
        map["tel"] = tel
        map["validCode"] = validCode
        map["realName"] = realName
        map["address"] = address
        mAppService.setActionLocation(map,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun userCouponList(observer: Observer<TicketData>) {
        // Plain GET on the coupon list; the result is read as TicketData.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/coupon/list")
        mAppService.userCouponList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestNetCollectList(
        page: String,
        perPage: String,
        observer: Observer<CollectListBean>
    ) {
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/templ/fav/list")
        // The page number is sent as given, and the page size sent is "15".
        map.put("page",page)
        map.put("pageSize","15")
        mAppService.requestNetCollectList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun reuestNetCollect(
        tid: String,
        status : String,
        observer: Observer<PointCollectBean>
    ) {
        // tid and status are both added, and the map is sent in both slots.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/templ/fav")
        map.put("tid",tid)
        map.put("status",status)
        mAppService.requestCollect(map,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requsetNetUserShare(
        id: String, observer: Observer<UserShareBean>) {
        // Records a share: the item id goes into the map as "id", and the map fills both slots.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/solution/share/add")
        map.put("id",id)
        mAppService.requestUerShare(map, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //社交图文收藏列表
    fun solution_shoucang(page: Int, pagesize: Int, observer: Observer<SocialMarkingBean>) {
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/solution/fav/list")
        // Like solution_content, the Int page and size are sent as text. For example, page = 1 and
        // pagesize = 10 become "1" and "10".
        mAppService.solution_shoucang(page.toString(), pagesize.toString(), map)
            .map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //社交图文收藏的接口
    fun riqian_shoucang(sid: String, status: String, observer: Observer<RiqianShoucangBean>) {
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/solution/fav")
        // sid names the item and status is passed unchanged.
        map.put("sid", sid)
        map.put("status", status)
        mAppService.riqian_shoucang(map, map).map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun private_info(mobileCode: String, observer: BaseNewObserver<PrivateInfoData>) {
        // The only method built with getcommonMobileMap. mobileCode goes to the service as its own
        // argument.
        val map = commonRequestUtlis.getcommonMobileMap(GET, "/v4/popup/private")
        mAppService.private_info(mobileCode, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getModelInfo(
        utid: String,
        shareAuthKey: String,observer: BaseNewObserver<ModelInfoData>
    ) {
        // The map is built with only the common entries.
        val map = commonRequestUtlis.getcommonNewMap(
            GET,
            "/v4/templ/utempl"
        )
        // utid and shareAuthKey are passed as separate arguments ahead of the map.
        mAppService.getUtemplUtid(
            utid,
            shareAuthKey,
            map
        ).map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun syncUserInfo(visitor_auth_key: String, auth_key: String, observer: BaseNewObserver<SyncUserBean>) {
        // A PUT on a v2 path. The two keys travel differently: auth_key goes into the map, while
        // visitor_auth_key is passed as its own argument.
        val map = commonRequestUtlis.getcommonNewMap(PUT, "/v2/sync_template_record")
        map.put("auth_key", auth_key)
        mAppService.syncUserInfo(visitor_auth_key, map).map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    /**
     * industry and profession go to the service as arguments, and the result is typed String.
     */
    fun post_use_attribute(industry: String, profession: String, observer: Observer<String>) {
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/user/attribute")
        mAppService.post_use_attribute(industry, profession, map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    //团队切换
    fun requestNetSwitch(observer: BaseNewObserver<TeamSwitchBean>) {
        // Plain GET on the team switch path; the result is a TeamSwitchBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/team/switch")
        mAppService.requestNetSwitch(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestNetTeamList(observer: BaseNewObserver<TeamBean>) {
        // Plain GET on the team list; the result is read as TeamBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/team/list")
        mAppService.requestNetTeamList(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun requestNetRepertory(observer: BaseNewObserver<RedPackageBean>) {
        // GET on the red-envelope repertory path; the result is a RedPackageBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/festival/redEnvelop/repertory")
        mAppService.requestNetRepertory(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun requestRedPackageGet(type:String,observer: BaseNewObserver<RedPackageCodeBean>) {
        // type is passed as a service argument, not a map key.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/festival/redEnvelop/get")
        mAppService.requestRedPackageGet(type,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun requestNetEligibility(type:String,observer: BaseNewObserver<EligibilityBean>) {
        // Same argument layout as requestRedPackageGet, but a GET on the eligibility path.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/festival/redEnvelop/eligibility")
        mAppService.requestNetEligibility(type,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun requestQuestionFun(observer: BaseNewObserver<String>) {
        // A POST whose map is passed only once, unlike most POSTs here.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/common/psq/record")
        mAppService.requestQuestionFun(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestFindFun(visitorUtid: String,observer: BaseNewObserver<FindNewUserBean>) {
        // visitorUtid is passed as its own argument; the result is a FindNewUserBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/userTmpl/find")
        mAppService.requestFindFun(visitorUtid,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun get_pic_vip(observer: Observer<PictureVipMunBean>) {
        // Plain GET on the matting vip list; the result is read as PictureVipMunBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/pay/vip/matting/list")
        mAppService.get_pic_vip(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestQuestionnaire(score: String,content:String,observer: BaseNewObserver<Any>) {
        // score and content are sent as arguments; the map only carries the common entries.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/editor/questionnaire")

        mAppService.requestQuestionnaire(score, content,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun cancellationCheck(observer: BaseNewObserver<cancellationCheckBean>) {
        // Checks whether the account can be cancelled; requestNetcancellation then sends the code.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/user/cancellationCheck")
        mAppService.cancellationCheck( map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestNetcancellation(code:String,observer: BaseNewObserver<delCheckBean>) {
        // A DELETE whose code goes to the service as a separate argument.
        val map = commonRequestUtlis.getcommonNewMap(DELETE, "/v4/user/cancellation")

        mAppService.requestNetcancellation(code,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestGift(observer: BaseNewObserver<Any>) {
        // A PUT with no extra keys; the result is typed Any.
        val map = commonRequestUtlis.getcommonNewMap(PUT, "/v4/questionnaire/gift")
        mAppService.requestGift(map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun templListQuest(tid: String,observer: BaseNewObserver<SearchDataBean>) {
        // tid is sent as its own argument; the result type is SearchDataBean, the same as the
        // search calls.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/recommend/templList")
        mAppService.templListQuest(tid,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun requestDownLoadApply(utid: String,format:String,pixelType:String,vcreator:String,observer: BaseNewObserver<Any>) {
        // The builder path is the same as downloadApply's, but this calls requestDownLoadApply,
        // and all four values are passed as arguments, not map keys.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/download/apply")

        mAppService.requestDownLoadApply(utid,format, pixelType, vcreator,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun workCheck(utid: String,source:String,observer: BaseNewObserver<ProgressDataBean>) {
        // utid and source are separate arguments; the result is a ProgressDataBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/download/workCheck")
        mAppService.workCheck(utid,source  ,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun reportedByMillet(
        content_Type: String,
        oaid: String,
        conv_time: Int,
        conv_type: String,
        observer: Observer<XiaoMiShangBaoBen>
    ) {
        // conv_time stays an Int and is passed to the service as an Int, unlike the paging calls
        // that turn numbers into text.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/xiaomi/tf_data")
        mAppService.reportedByMillet(content_Type, oaid, conv_time, conv_type, map)
            .map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun reportedViVo(content_Type: String, oaid: String, conv_type: String, observer: Observer<ViVoBean>) {
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/vivo/tf_data")
        // A current activity must exist when this runs: the !! throws NullPointerException if
        // currentActivity() returns null, before any request is made.
        val activity: Activity = AppManager.getAppManager().currentActivity()!!
        // The value from getDeviceIMEI is stored under the key "imsi", not "imei".
        map["imsi"] = DeviceUtils.getDeviceIMEI(activity).toString()
        mAppService.reportedByViVo(content_Type, oaid, conv_type,map).map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    fun kolQuestionnaireSurvey(kol_name: String,observer: BaseNewObserver<XiaoMiShangBaoBen>) {
        val map = commonRequestUtlis.getcommonNewMap(POST,"/v4/common/kolQuestionnaireSurvey")
        // The Content-Type value is put into the map itself, next to kol_name, so it is sent
        // wherever the map goes, in both slots.
        map["Content-Type"]="application/x-www-form-urlencoded"
        map["kol_name"]=kol_name
        mAppService.kolQuestionnaireSurvey(map, map)
            .map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
    fun aiPayVipList(observer: BaseNewObserver<AiVipData>) {
        // GET on the write-draw vip list; the result is read as AiVipData.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/pay/vip/writeDraw/list")
        mAppService.aiPayVipList(map)
            .map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun getOppoData(oaid: String, data_type: String,observer: BaseNewObserver<OppoBean>) {
        // No common builder here: the map holds only oaid and data_type, in that insertion order,
        // so none of the common entries are sent.
        val map = LinkedHashMap<String,String>()
        map["oaid"]=oaid
        map["data_type"]=data_type
        mAppService.getOppoData(map)
            .map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)

    }

    fun popUp(observer: Observer<SurveyPopBean>) {
        // Plain GET on the grade pop-up path; the result is a SurveyPopBean.
        val map = commonRequestUtlis.getcommonNewMap(GET, "/v4/grade/pop_up")
        mAppService.popUp(map)
            .map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun uploadSurvey(score: String, gradeContent: String, observer: BaseNewObserver<Any>) {
        // score and gradeContent go to the service as arguments, and the map only carries the
        // common entries.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/grade/content")
        mAppService.uploadSurvey(score, gradeContent, map)
            .map(HttpNewResultFunc()).compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }

    fun xiaomiActivate(imei: String, oaid: String, observer: BaseNewObserver<UserSourceBean>) {
        // imei and oaid are passed as separate arguments; the result is read as UserSourceBean.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/app/emi/activate")

        mAppService.xiaomiActivate(imei, oaid,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
     }

    fun xiaomiRegister(imei: String, oaid: String, observer: BaseNewObserver<String>) {
        // Same arguments as xiaomiActivate, but on the register path, and the result is typed
        // String.
        val map = commonRequestUtlis.getcommonNewMap(POST, "/v4/app/emi/register")

        mAppService.xiaomiRegister(imei, oaid,map).map(HttpNewResultFunc())
            .compose(TransNewformer.switchSchedulers()).subscribe(observer)
    }
}
