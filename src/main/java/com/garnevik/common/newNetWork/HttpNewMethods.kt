/*
 * Holds one Retrofit instance for the new API, built once when the companion object creates
 * INSTANCE and exposed through instanceRetrofit. Its OkHttp client first runs the Devicekey
 * interceptor, then one that adds fixed headers to every request and rebuilds GET, POST and DELETE
 * requests from their own URL or form fields. A customised Gson reads null or unparsable Int and
 * Double values as zero and routes HttpNewResult types through ResultNewJsonDeser. The RSA signer
 * is created from a string resource at init, and getSign uses it to sign sorted parameters.
 */
package com.garnevik.common.newNetWork

import android.os.Build
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.garnevik.App
import com.garnevik.R
import com.garnevik.common.utils.LogE
import com.garnevik.common.utils.LogI
import com.garnevik.common.utils.XRsa
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 对retrofit初始化并提供处理数据的方法
 */
class HttpNewMethods private constructor() {

    companion object {
        //HttpURL路径
        val BASE_URL = UrlNewManager.Test_url

        /**
         * Connect timeout in seconds; read and write timeouts are set separately to 180 seconds.
         */
        private const val DEFAULT_TIMEOUT = 10
        const val METHOD_GET = "GET"//GET是从服务器上获取数据
        const val METHOD_POST = "POST"//POST是向服务器提交数据
        const val METHOD_DELETE = "DELETE"//DELETE是从服务器上删除数据
        const val METHOD_PUT = "POST"

        /**
         * Created when the companion is first touched, which runs the whole init block, so App.app
         * must be usable by then because init reads resources through it.
         */
        private val INSTANCE = HttpNewMethods()

        /**
         * Every caller gets the same Retrofit, so services created from it share one OkHttp client
         * and its interceptors.
         */
        val instanceRetrofit: Retrofit
            get() = INSTANCE.retrofit
    }

    private val retrofit: Retrofit

    private val xRsa: XRsa

    private fun logOkHttpMessage(message:String){
        LogI("okHttp",message)
    }

    init {
        /**
         * 采用OkHttpClient代理Retrofit进行网络访问，在OkHttpClient中可以对框架进行配置
         */
        val builder = OkHttpClient.Builder()
        /**
         * 设置超时时间
         */
        builder.connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)

        /**
         * 读写超时时间
         */
        builder.readTimeout(180, TimeUnit.SECONDS)

        builder.writeTimeout(180, TimeUnit.SECONDS)

        // Interceptors run in the order they are added: BaseUrlNewInterceptor sees the request
        // before the headers below are added and sees the response after the next interceptor
        // returns it.
        builder.addInterceptor(BaseUrlNewInterceptor())
        //设置公共请求头和参数
        builder.interceptors().add(Interceptor { chain ->
            val request: Request = chain.request()

            //重新构建请求，添加公共请求头
            val builder:Request.Builder = request.newBuilder()
                .addHeader("AppVersion", "102")
                .addHeader("OS","1")
                .addHeader("MobileModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("Device", "")

            // The URL builder starts as a copy of the original URL, so rebuilt GET and DELETE
            // requests keep the same address and query.
            val builderUrl: HttpUrl.Builder = request.url().newBuilder()

            // Methods are compared exactly against the constants; HEAD, PATCH and any other method
            // fall through with only the headers added.
            if (METHOD_GET == request.method()) {

                val httpUrl:HttpUrl = builderUrl.build()

                // Only the first value of each query name is read, so ?a=1&a=2 puts a=1 into
                // queryValueMap.
                val queryParameterNameSet:MutableSet<String> = httpUrl.queryParameterNames()
                val queryValueMap= mutableMapOf<String,String>()
                for (item in queryParameterNameSet){
                    val value = httpUrl.queryParameterValues(item)[0]
                    queryValueMap.put(item,value)
                }

                LogE(msg = "Url-------------------------->>>:"+builderUrl)

                //重新定义Request
                builder.url(builderUrl.build())

            } else if (METHOD_POST == request.method()) {
                // Only form-encoded POST bodies are rebuilt; a JSON or multipart body stays as it
                // was, because builder came from request.newBuilder().
                if (request.body() is FormBody) {
                    val body: FormBody.Builder = FormBody.Builder()
                    val formBody = request.body() as FormBody
                    // name(i) and value(i) return decoded text and add encodes it again, so the
                    // copy carries the same fields in the same order.
                    for (i in 0 until formBody.size()) {
                        body.add(formBody.name(i), formBody.value(i))
                    }

                    val body1 = body.build()

                    // Repeated field names overwrite each other here, so this map keeps the last
                    // value of each name.
                    val queryParameterNameSet:MutableMap<String,String> = mutableMapOf<String,String>()
                    for (i in 0 until body1.size()) {
                        val name = body1.name(i)
                        val value = body1.value(i)
                        queryParameterNameSet[name] = value
                    }

                    // build() is called again, giving a fresh FormBody with the same fields as
                    // body1.
                    builder.post(body.build())
                }
            } else if (METHOD_PUT == request.method()) {

                if (request.body() is FormBody) {
                    val body: FormBody.Builder = FormBody.Builder()
                    val formBody = request.body() as FormBody
                    for (i in 0 until formBody.size()) {
                        body.add(formBody.name(i), formBody.value(i))
                    }

                    val body1 = body.build()

                    val queryParameterNameSet:MutableMap<String,String> = mutableMapOf<String,String>()
                    for (i in 0 until body1.size()) {
                        val name = body1.name(i)
                        val value = body1.value(i)
                        queryParameterNameSet[name] = value
                    }

                    builder.post(body.build())
                }

            } else if (METHOD_DELETE == request.method()) {
                // DELETE takes the same path as GET: the query is read first-value-only and the
                // URL is set back unchanged.
                val httpUrl:HttpUrl = builderUrl.build()

                val queryParameterNameSet:MutableSet<String> = httpUrl.queryParameterNames()
                val queryValueMap= mutableMapOf<String,String>()
                for (item in queryParameterNameSet){
                    val value = httpUrl.queryParameterValues(item)[0]
                    queryValueMap.put(item,value)
                }

                LogE(msg = "Url-------------------------->>>:"+builderUrl)

                //重新定义Request
                builder.url(builderUrl.build())
            }

            // The rebuilt request, carrying the added headers, is what the next interceptor and
            // the network receive.
            chain.proceed(builder.build())
        })

        /**
         * gson如果重写了类型之间的转换，那么在后台设置的接口文件如果数据为null，那么重写就会报错
         */
        val gson = GsonBuilder()
                .registerTypeAdapter(Int::class.javaPrimitiveType, object : TypeAdapter<Int>() {
                    // A null Int is written as 0, so serialised JSON never holds null for
                    // primitive int fields.
                    override fun write(out: JsonWriter, value: Int?) {
                        out.value(value ?: 0)
                    }

                    // Reads turn JSON null into 0 and read numbers or numeric strings through
                    // nextString, so 5 and "5" both give 5, while "5.0" or "abc" give 0.
                    override fun read(`in`: JsonReader): Int? {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            return 0
                        }
                        return try {
                            `in`.nextString().toInt()
                        } catch (e: NumberFormatException) {
                            0
                        }
                    }
                })
                .registerTypeAdapter(Int::class.javaPrimitiveType, object : TypeAdapter<Int>() {
                    override fun write(out: JsonWriter, value: Int?) {
                        out.value(value ?: 0)
                    }

                    override fun read(`in`: JsonReader): Int? {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            return 0
                        }
                        return try {
                            `in`.nextString().toInt()
                        } catch (e: NumberFormatException) {
                            0
                        }
                    }
                })
                .registerTypeAdapter(Double::class.javaPrimitiveType, object : TypeAdapter<Double>() {
                    override fun write(out: JsonWriter, value: Double?) {
                        out.value(value ?: 0.0)
                    }

                    // Doubles follow the same rules: null gives 0.0, "2.5" gives 2.5, and text
                    // that is not a number gives 0.0.
                    override fun read(`in`: JsonReader): Double? {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            return 0.0
                        }
                        return try {
                            `in`.nextString().toDouble()
                        } catch (e: NumberFormatException) {
                            0.0
                        }
                    }
                })
                .registerTypeAdapter(Double::class.javaPrimitiveType, object : TypeAdapter<Double>() {
                    override fun write(out: JsonWriter, value: Double?) {
                        out.value(value ?: 0.0)
                    }

                    override fun read(`in`: JsonReader): Double? {
                        if (`in`.peek() == JsonToken.NULL) {
                            `in`.nextNull()
                            return 0.0
                        }
                        return try {
                            `in`.nextString().toDouble()
                        } catch (e: NumberFormatException) {
                            0.0
                        }
                    }
                })
                .registerTypeHierarchyAdapter(HttpNewResult::class.java, ResultNewJsonDeser())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .create()

        //创建Retrofit
        retrofit = Retrofit.Builder()
                .client(builder.build())
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()

        // The key text is read from the app_rsa string resource through App.app and handed to
        // XRsa, which getSign uses for every signature.
        val privateKey = App.app.resources.getString(R.string.app_rsa)
        xRsa = XRsa(privateKey)
    }

    /**
     * 按参数名排序拼接参数后进行RSA签名
     */
    private fun getSign(parameters: MutableMap<String, String>): String {
        val paramSb = StringBuilder()
        // Keys are sorted in natural String order, which is case-sensitive, so {b=2, A=1, a=3}
        // joins as A=1&a=3&b=2.
        val inputParam = parameters.keys.sorted()
        parameters.apply {
            inputParam.forEach {
                val param = it.plus("=").plus(get(it)).plus("&")
                paramSb.append(param)
            }
        }
        // The loop leaves one trailing & that is dropped here; an empty map skips this step.
        if (paramSb.isNotEmpty()) {
            paramSb.deleteCharAt(paramSb.length - 1)
        }
        // Any newlines in the signer's output are removed so the signature is a single line.
        return xRsa.sign(paramSb.toString()).replace("\n", "")
    }
}
