/*
 * Builds the single shared Retrofit client for the network layer, exposed through
 * instanceRetrofit. The private constructor runs once, when the companion creates INSTANCE. It
 * sets up an OkHttpClient whose first interceptor rewrites the host from a url_name header and
 * whose second adds device headers, a Gson that turns null or malformed numbers into 0 and sends
 * HttpResult through ResultJsonDeser, and RxJava2 call adapters. It also loads an RSA key into
 * XRsa, which getSign uses.
 */
package com.garnevik.common.network

import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.garnevik.App
import com.garnevik.R
import com.garnevik.common.entity.HttpResult
import com.garnevik.common.utils.LogE
import com.garnevik.common.utils.LogI
import com.garnevik.common.utils.XRsa
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class HttpMethods {
    private val xRsa: XRsa
    private val retrofit: Retrofit

    /**
     * Reads App.app resources, so the application object must be set before anything touches the
     * HttpMethods companion.
     */
    private constructor() {
        val CONNECT_TIMEOUT: Long = 10

        val builder = OkHttpClient.Builder()
        // Connecting is limited to 10 seconds, while reading and writing each allow 3 minutes.
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(3, TimeUnit.MINUTES)
        builder.writeTimeout(3, TimeUnit.MINUTES)
        // Application interceptors run in the order they were added, so the host rewrite happens
        // first and the header interceptor below already sees the rewritten URL.
        builder.addInterceptor(BaseUrlInterceptor())
        // Copies each request and adds app version, OS, device model and OS release headers. GET
        // requests keep their URL, and form POSTs are resent with the same fields rebuilt into a
        // fresh FormBody.
        builder.interceptors().add(Interceptor {
            val original = it.request()
            val builder5 =
                original.newBuilder()
                    .addHeader("AppVersion", "102")
                    .addHeader("OS", "1")
                    .addHeader("MobileModel", Build.MODEL)
                    .addHeader("systemVersion", Build.VERSION.RELEASE)
                    .addHeader("Device", "")
            val builder6 = original.url().newBuilder()
            if (METHOD_GET == original.method()) {
                //修改 URL
                val url = builder6.build()
                val parameterMap: MutableMap<String, String?> = LinkedHashMap()
                // Only the first value of a repeated query key goes into parameterMap; for
                // ?a=1&a=2 it holds a=1.
                for (key in url.queryParameterNames()) {
                    val values = url.queryParameterValues(key)
                    parameterMap[key] = values[0]
                }
                LogE(msg = "Url-------------------------->>>:$builder6")
                builder5.url(builder6.build())
            } else if (METHOD_POST == original.method() && original.body() is FormBody) {
                val builder7 = FormBody.Builder()
                val formBody = original.body()
                formBody as FormBody
                for (i in 0 until formBody.size()) {
                    builder7.add(formBody.name(i), formBody.value(i))
                }
                val params = builder7.build()
                val parameterMap: MutableMap<String, String> = LinkedHashMap()
                for (i in 0 until params.size()) {
                    parameterMap.put(params.name(i), params.value(i))
                }
                builder5.post(builder7.build())
            }
            it.proceed(builder5.build())
        })

        // The Int and Double adapters turn JSON null into 0 and read each value as a string first.
        // Quoted numbers like "7" therefore parse, while text such as "abc", or "1.5" for an Int,
        // becomes 0 instead of failing.
        val gson: Gson = GsonBuilder()
            .registerTypeAdapter(Int::class.java, object : TypeAdapter<Int>() {
                override fun write(writer: JsonWriter, value: Int?) {
                    writer.value(value ?: 0)
                }

                override fun read(reader: JsonReader): Int? {
                    if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return 0 }
                    var result: Int?
                    try {
                        result = reader.nextString().toInt()
                    } catch (e: NumberFormatException) {
                        result = 0
                    }
                    return result
                }

            })
            .registerTypeAdapter(Int::class.java, object : TypeAdapter<Int>() {
                override fun write(writer: JsonWriter, value: Int?) {
                    writer.value(value ?: 0)
                }

                override fun read(reader: JsonReader): Int? {
                    if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return 0 }
                    var result: Int?
                    try {
                        result = reader.nextString().toInt()
                    } catch (e: NumberFormatException) {
                        result = 0
                    }
                    return result
                }

            })
            .registerTypeAdapter(Double::class.java, object : TypeAdapter<Double>() {
                override fun write(writer: JsonWriter, value: Double?) {
                    writer.value(value ?: 0.0)
                }

                override fun read(reader: JsonReader): Double? {
                    if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return 0.0 }
                    var result: Double?
                    try {
                        result = reader.nextString().toDouble()
                    } catch (e: NumberFormatException) {
                        result = 0.0
                    }
                    return result

                }
            })
            .registerTypeAdapter(Double::class.java, object : TypeAdapter<Double>() {
                override fun write(writer: JsonWriter, value: Double?) {
                    writer.value(value ?: 0.0)
                }

                override fun read(reader: JsonReader): Double? {
                    if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return 0.0 }
                    var result: Double?
                    try {
                        result = reader.nextString().toDouble()
                    } catch (e: NumberFormatException) {
                        result = 0.0
                    }
                    return result
                }
            })
            .registerTypeHierarchyAdapter(HttpResult::class.java, ResultJsonDeser())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create()

        // Services created from this Retrofit use the lenient Gson above and may return RxJava2
        // types.
        retrofit = Retrofit.Builder()
            .client(builder.build())
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        var mkey = App.app.resources.getString(R.string.app_rsa)
        xRsa = XRsa(mkey)
    }

    private fun logOkHttp(message: String) {
        LogI("okHttp", message)
    }

    /**
     * Signs the parameters: keys are sorted and joined as key=value pairs with &, then xRsa signs
     * the text and newlines are removed from the result. For {b=2, a=1} the signed text is
     * a=1&b=2.
     */
    private fun getSign(parameters: Map<String, String>): String {

        var reqStr = ""
        for (key in parameters.keys.sorted()) {
            reqStr = "$reqStr$key=${parameters[key]}&"
        }
        // Removes the trailing & left by the loop; an empty map skips this, since substring would
        // get length -1.
        if (reqStr.isNotEmpty()) {
            // 去掉最后一个&
            reqStr = reqStr.substring(0, reqStr.length - 1)
        }
        return xRsa.sign(reqStr).replace("\n", "")
    }

    companion object {

        /**
         * The constructor reads BASE_URL, so this declaration must stay above INSTANCE; swapping
         * them would leave BASE_URL null during construction.
         */
        val BASE_URL = UrlManager.url_api_818ps
        private val INSTANCE = HttpMethods()
        private const val DEFAULT_TIMEOUT = 10

        /**
         * 返回Retrofit实例
         */
        val instanceRetrofit: Retrofit
            get() = INSTANCE.retrofit
        const val METHOD_GET = "GET"
        const val METHOD_POST = "POST"
    }
}
