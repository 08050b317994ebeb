/*
 * Wraps a BaseApiResponse with a status of SUCCESS, LOADING or ERROR, plus message, code and
 * errorType. The companion factories fill these in.
 */
package online.drasavel.sdk.data.network.utils_network

import androidx.annotation.IntDef

data class Resource<out T : BaseApiResponse> constructor(
    @Status val status: Int = 0,
    val message: String = "",
    val code: Int = 0,
    val errorType: Int = 0,
    val data: T? = null
) {
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(SUCCESS, LOADING, ERROR)
    annotation class Status

    companion object {
        const val SUCCESS = 90
        const val LOADING = 91
        const val ERROR = 92

        fun <T : BaseApiResponse> success(response: T, code: Int = 0): Resource<T> {
            return Resource(SUCCESS, code = code, data = response)
        }

        /**
         * data stays null. errorType is 0 for an HTTP failure or a non-zero response code, 1 for a
         * timeout, 2 for other IO failures and 3 for anything else.
         */
        fun <T : BaseApiResponse> error(errorType: Int = 0, code: Int = 0, message: String = ""): Resource<T> {
            return Resource(ERROR, message, code, errorType)
        }

        fun <T : BaseApiResponse> loading(): Resource<T> {
            return Resource(LOADING)
        }
    }
}
