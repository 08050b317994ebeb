/*
 * Checks the network layer against the local backend. config(url) sends a signed config request to
 * any URL, and login sends a signed login for player1. Each runs under runBlocking and is reduced
 * to the first Resource its flow emits. The tests assert how a success, a refused login and a
 * dropped connection map onto Resource status, code and errorType.
 */
package online.drasavel.sdk.data.network

import android.content.Context
import java.net.ServerSocket
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import online.drasavel.sdk.R
import online.drasavel.sdk.TestHost
import online.drasavel.sdk.data.manager.SessionManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.data_api.DataConfigPostAPI
import online.drasavel.sdk.data.model.data_api.DataLoginPostAPI
import online.drasavel.sdk.data.network.utils_network.Resource
import online.drasavel.sdk.data.network.utils_network.callAPIServiceFlow
import online.drasavel.sdk.utils.HashUtilsSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    /**
     * The Robolectric application context; its string resources supply APP_KEY, BASE_URL and the
     * key behind each sign.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private val time = "20240102030405"
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // Both singletons are initialised before the server starts and before any request computes
        // a sign.
        SessionManagerSDK.instance.init(context)
        HashUtilsSDK.init(context)
        backend = TestHost.startBackend()
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * The URL is a parameter so that the dropped-connection test can send the same request to a
     * socket that closes every connection.
     */
    private fun config(url: String) = runBlocking {
        callAPIServiceFlow({
            RepositoryManager.Config.getConfig(DataConfigPostAPI(
                url = url, appKey = context.getString(R.string.APP_KEY), time = time,
                sign = HashUtilsSDK.getHashCodeConfig(context, time)
            ))
        }).first()
    }

    /**
     * Takes the config from a successful config request; the login URL is domainApi and urlLogin
     * joined with a slash. The password is hashed with MD5 once, and that hash goes into both the
     * body and the sign.
     */
    private fun login(config: ConfigModel, password: String) = runBlocking {
        val md5 = HashUtilsSDK.hashCodeMD5(password)
        callAPIServiceFlow({
            RepositoryManager.User.postLogin(DataLoginPostAPI(
                url = "${config.domainApi}/${config.urlLogin}", appKey = context.getString(R.string.APP_KEY),
                userName = "player1", password = md5, time = time,
                sign = HashUtilsSDK.getHashCodeLogin(context, "player1", md5, time)
            ))
        }).first()
    }

    @Test
    fun configAndLoginComeBackAsSuccess() {
        val config = config(context.getString(R.string.BASE_URL))
        assertEquals(Resource.SUCCESS, config.status)
        // The config names this server as domainApi, so the login that follows is sent here too.
        assertEquals(backend.baseUrl(), config.data!!.data.domainApi)

        // addAccount returns the id that the login response must echo as userId.
        val userId = backend.addAccount("player1", "secret1", "player1@example.com")
        val login = login(config.data!!.data, "secret1")
        assertEquals(Resource.SUCCESS, login.status)
        assertEquals(userId, login.data!!.data.userId)
        assertTrue(login.data!!.data.accessToken.isNotEmpty())
    }

    @Test
    fun refusedLoginComesBackAsErrorWithTheServersCodeAndMessage() {
        val config = config(context.getString(R.string.BASE_URL)).data!!.data
        backend.addAccount("player1", "secret1", "player1@example.com")
        val login = login(config, "wrong")
        // A refusal still comes back as a normal response. It maps to ERROR with the server's
        // nonzero code, errorType 0 and a non-blank message.
        assertEquals(Resource.ERROR, login.status)
        assertNotEquals(0, login.code)
        assertEquals(0, login.errorType)
        assertTrue(login.message.isNotBlank())
    }

    @Test
    fun droppedConnectionComesBackAsNetworkError() {
        // Port 0 lets the system choose a free port.
        val server = ServerSocket(0)
        // Each connection is accepted and closed at once, so the client never gets an HTTP
        // response. Once close() runs, accept throws, runCatching swallows that, and the loop
        // ends.
        thread { while (!server.isClosed) runCatching { server.accept().close() } }
        try {
            val config = config("http://127.0.0.1:${server.localPort}/config")
            assertEquals(Resource.ERROR, config.status)
            // errorType 2 marks the transport failure, as opposed to 0 for the refused login
            // above.
            assertEquals(2, config.errorType)
        } finally {
            // Closing in finally ends the accept loop even when an assertion fails.
            server.close()
        }
    }
}
