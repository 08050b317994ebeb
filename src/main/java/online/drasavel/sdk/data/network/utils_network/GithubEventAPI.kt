/*
 * Sets up a single ApiService for a second fixed base URL when the object is first used. Responses
 * are decoded with kotlinx JSON that ignores unknown keys. The OkHttp client retries on connection
 * failure and applies 15000 ms to the connect, read and write timeouts. The debug flag from
 * SessionManagerSDK sets the logging level once, during initialisation.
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
object GithubEventAPI {
    private const val apiBaseUrl = "https://game.gamepublisher-events.example/sdk-mobile/"
    private const val TIMEOUT_CONNECTION = 15000L
    private val contentType: MediaType = "application/json".toMediaType()
    private val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // With the debug flag on, full request and response bodies are logged.
        level = if (SessionManagerSDK.instance.sessionIsDebugAPI) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }
    /**
     * This depends on loggingInterceptor already being set, and builder depends on this in turn,
     * so the declaration order must stay.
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
            // Unknown keys are ignored, but other decoding failures still throw and are reported
            // as errorType 3.
            val json = Json { ignoreUnknownKeys = true }
            addConverterFactory(json.asConverterFactory(contentType))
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
