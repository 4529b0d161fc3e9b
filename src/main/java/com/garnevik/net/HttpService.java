/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation that
 * MyFactory hands out as a shared instance. Each call returns an RxJava Observable that performs
 * the request when subscribed, except downloadFile, which returns a Call for a streamed body.
 * Relative paths resolve against the base URL of the Retrofit instance, while full URLs bypass it.
 * @FieldMap entries are sent as a form-encoded body and @QueryMap entries are appended to the
 * query string, so methods taking both send one map in the body and the other in the URL.
 */
package com.garnevik.net;

import com.google.gson.JsonObject;
import com.garnevik.bean.GetUserInfoBean;
import com.garnevik.bean.LoginUserTemBean;
import com.garnevik.bean.PhoneNumLoginBean;
import com.garnevik.bean.SendCodeBean;
import com.garnevik.bean.ShanYanLoginBean;
import com.garnevik.bean.ThridBindPhoneBean;
import com.garnevik.bean.ThridSyBindPhoneBean;
import com.garnevik.common.bean.CopyTemBean;
import com.garnevik.common.bean.DelTemBean;
import com.garnevik.common.bean.QQLoginBean;
import com.garnevik.common.bean.ReNameTemBean;
import com.garnevik.common.bean.VipTypeBean;
import com.garnevik.common.bean.WxLoginBean;
import com.garnevik.common.bean.YoukeLoginBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 网络请求集合
 */
public interface HttpService {

    /**
     * 手机号登录
     *
     * @param params 参数
     * @return 结果
     */
    @FormUrlEncoded
    @POST("/v2/phone_login")
    Observable<PhoneNumLoginBean> requestNetLogin(@FieldMap Map<String, String> params);

    /**
     * Requests a phone verification code; params go in the form body and userIdMap in the query
     * string.
     */
    @FormUrlEncoded
    @POST("/v2/get_phone_valid_code")
    Observable<SendCodeBean> requsetNetSendCode(@FieldMap Map<String, String> params, @QueryMap Map<String, String> userIdMap);


    /**
     * Visitor login is a GET, so every parameter travels in the query string rather than a form
     * body.
     */
    @GET("/v1/visitor/user_info")
    Observable<YoukeLoginBean> requetNetYouKeLogin(@QueryMap Map<String, String> params);



    /**
     * An absolute URL, so this request goes to this host whatever base URL the Retrofit instance
     * was built with.
     */
    @GET("https://api.appvendor.example/v2/qq_login")
    Observable<QQLoginBean> requestNetQQLogin(@QueryMap Map<String, String> params);

    /**
     * Also absolute, sharing the QQ login's host rather than the configured base URL.
     */
    @GET("https://api.appvendor.example/v2/android_wechat_login")
    Observable<WxLoginBean> requestNetWeiXinLogin(@QueryMap Map<String, String> params);


    /**
     * 获取登录用户模板
     */
    @GET("/v2/utempl_list")
    Observable<LoginUserTemBean> requestNetgetloginTem(@QueryMap Map<String, String> params);

    /**
     * 获取用户模板
     */
    @GET("/v1/visitor/utempl_list")
    Observable<LoginUserTemBean> requsetNetGetNoLoginTem(@QueryMap Map<String, String> params);


    /**
     * 复制模板接口
     *
     * @param params 每个用户数据
     * @return 返回结果
     */
    @FormUrlEncoded
    @POST("/v2/user_copy_templ")
    Observable<CopyTemBean> requestNetCreateTem(@FieldMap Map<String, String> params, @QueryMap Map<String, String> userIdMap);


    @HTTP(method = "DELETE", path = "/v2/delete_user_templ", hasBody = true)
    Observable<DelTemBean> requestNetLoginDelTem(@QueryMap Map<String, String> userIdMap);

    /**
     * Visitor deletion uses the visitor path and returns an untyped Gson JsonObject instead of a
     * response bean.
     */
    @HTTP(method = "DELETE", path = "/v1/visitor/delete_user_templ", hasBody = true)
    Observable<JsonObject> requestNetYoukeDelTem(@QueryMap Map<String, String> userIdMap);

    /**
     * 获取用户信息
     *
     * @param userIdMap 用户id
     * @return 用户信息json
     */
    @GET("/v2/userinfo")
    Observable<GetUserInfoBean> requetNetGetUserInfo(@QueryMap Map<String, String> userIdMap);

    /**
     * 获取所有会员类型
     *
     * @param userIdMap 用户id
     * @return 会员类型list
     */
    @GET("/v2/get_all_vip_type_list")
    Observable<VipTypeBean> requestNetGetVipType(@QueryMap Map<String, String> userIdMap);


    /**
     * 修改标题
     */
    @PUT("/v2/update_utempl_title")
    @FormUrlEncoded
    Observable<ReNameTemBean> requestNetReNameTem(@FieldMap Map<String, String> templIdMap, @QueryMap Map<String, String> userIdmap);


    /**
     * 埋点
     *
     * @param params 埋点信息
     * @return 成功
     */
    @GET("https://p.appvendor.example/p.gif")
    Observable<String> saveBury(@QueryMap Map<String, String> params);

    /**
     * 下载文件
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String downloadUrl);

    /**
     * 闪验登录
     */
    @FormUrlEncoded
    @POST("/v2/sy_phone_login")
    Observable<ShanYanLoginBean> requestNetShanYanLogin(@FieldMap Map<String, String> params);



    /**
     * 第三方新增绑定手机号的接口
     */
    @FormUrlEncoded
    @POST("/v2/phone_bind")
    Observable<ThridBindPhoneBean> requestNetThridBindPhone(@FieldMap Map<String, String> params, @QueryMap Map<String, String> headParams);


    /**
     * 第三方绑定手机号的接口----闪验
     */
    @FormUrlEncoded
    @POST("/v2/sy_phone_bind")
    Observable<ThridSyBindPhoneBean> requestNetThridSnYBindPhone(@FieldMap Map<String, String> params, @QueryMap Map<String, String> headParams);



    /**
     * 绑定手机号发送验证码的接口
     */
    @FormUrlEncoded
    @POST("/v2/get_bind_phone_code")
    Observable<SendCodeBean> requestNetThridGetCode(@FieldMap Map<String, String> params, @QueryMap Map<String, String> headParams);

}
