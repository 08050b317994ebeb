/*
 * Checks HashUtilsSDK's request signs against a reference HMAC-SHA256 keyed with the SECRET_KEY
 * resource. Each expected sign is that HMAC over the listed fields, joined with no separator. A
 * second test checks that UserManagerSDK keeps the user unreadable in shared preferences and reads
 * the user and config back.
 */
package online.drasavel.sdk.utils

import android.content.Context
import kotlinx.serialization.json.JsonPrimitive
import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.UserManagerSDK
import online.drasavel.sdk.data.model.ConfigModel
import online.drasavel.sdk.data.model.InputRegisterModel
import online.drasavel.sdk.data.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class HashUtilsSDKTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        HashUtilsSDK.init(context)
    }

    /**
     * Each byte becomes two lowercase hex digits, so the 32-byte SHA-256 MAC gives 64 characters.
     */
    private fun hmac(input: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(context.getString(R.string.SECRET_KEY).toByteArray(), "HmacSHA256"))
        return mac.doFinal(input.toByteArray()).joinToString("") { "%02x".format(it) }
    }

    @Test
    fun requestSignIsHmacOfTheFieldsInOrderWithTheSecretKey() {
        val password = HashUtilsSDK.hashCodeMD5("abc")
        // hashCodeMD5 gives 32 lowercase hex characters, compared here against a fixed digest.
        assertEquals("9098b617171e5464c43a69093fed6963", password)
        // Login sign order: user name, then the MD5 password, then time.
        assertEquals(hmac("player1" + password + "20240102030405"),
            HashUtilsSDK.getHashCodeLogin(context, "player1", password, "20240102030405"))
        // Config sign order: APP_KEY, the literal 1.0.3, then time.
        assertEquals(hmac(context.getString(R.string.APP_KEY) + "1.0.3" + "20240102030405"),
            HashUtilsSDK.getHashCodeConfig(context, "20240102030405"))
        // Quick-device sign order: device id, the literal android, then time.
        assertEquals(hmac("device-1" + "android" + "20240102030405"),
            HashUtilsSDK.getHashCodeLoginQuickDevice(context, "device-1", "20240102030405"))
    }

    @Test
    fun storedUserAndConfigAreEncryptedAndReadBack() {
        val userManager = UserManagerSDK(context)
        assertNull(userManager.user)
        val user = UserModel(accessToken = "token-123", userId = "42", userName = "player1")
        userManager.storeUser(user)
        // Reads the raw value under user-sdk in the user-manager-sdk file; !! fails if storeUser
        // wrote it elsewhere.
        val stored = context.getSharedPreferences("user-manager-sdk", Context.MODE_PRIVATE).getString("user-sdk", null)!!
        assertFalse(stored.contains("token-123"))
        // Reading it back gives an equal UserModel, so every field survives the round trip.
        assertEquals(user, userManager.user)

        val config = ConfigModel(domainApi = "http://127.0.0.1:18080",
            inputRegister = listOf(InputRegisterModel(keyInput = "gender", dataJsElement = JsonPrimitive("Nam"))))
        userManager.storeConfig(config)
        val read = userManager.config
        assertEquals("http://127.0.0.1:18080", read.domainApi)
        // After the round trip, the input's JSON text, quotes included, sits in data, and
        // dataJsElement comes back null.
        assertEquals("\"Nam\"", read.inputRegister[0].data)
        assertNull(read.inputRegister[0].dataJsElement)
    }
}
