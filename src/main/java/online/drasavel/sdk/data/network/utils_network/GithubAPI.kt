/*
 * Builds one Retrofit ApiService for a fixed base URL when the object is first accessed. It
 * decodes JSON with kotlinx serialization and uses an OkHttp client with 15-second timeouts and
 * retry on connection failure. The logging level is read from SessionManagerSDK only during
 * initialisation, so changing the debug flag later has no effect here.
 */
package online.drasavel.sdk.data.network.utils_network

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import java.util.concurrent.TimeUnit

import kotlinx.serialization.json.Json

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.network.ApiService

import retrofit2.Retrofit

@Suppress("PrivatePropertyName")
object GithubAPI {
    private const val apiBaseUrl = "https://apisdk.gamepublisher.example/config.html/"
    private const val TIMEOUT_CONNECTION = 15000L
    private val contentType: MediaType = "application/json".toMediaType()
    private val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // BODY logs the full request and response bodies, and NONE logs nothing.
        level = if (SessionManagerSDK.instance.sessionIsDebugAPI) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }
    /**
     * Object properties initialise in declaration order. httpClient, builder and retrofit each
     * rely on the ones above them.
     */
    private val httpClient: OkHttpClient.Builder = newOkHttpClientBuilder()
        .addInterceptor(loggingInterceptor)
        .retryOnConnectionFailure(true)
        .readTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
        .writeTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
        .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
    private val builder: Retrofit.Builder = Retrofit.Builder()
        .baseUrl(apiBaseUrl)
        .run {
            // Extra fields in a response are skipped. A missing required field still throws, and
            // apiCall turns that into errorType 3.
            val json = Json { ignoreUnknownKeys = true }
            addConverterFactory(json.asConverterFactory(contentType))
            // The client is built here, once, so the shared builder settings are fixed from this
            // point on.
            client(httpClient.build())
            return@run this
        }
    private val retrofit = builder.build()
    val githubService: ApiService = retrofit.create(ApiService::class.java)

    // Uses the platform's default certificate and hostname checks.
    private fun newOkHttpClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
    }
}
