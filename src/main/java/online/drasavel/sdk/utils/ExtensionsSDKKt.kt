/*
 * Provides the Koin view-model module, which applies SdkKoinModuleInit's registrations, and a
 * debounce helper for LiveData.
 */
@file:JvmName("ExtensionsSDKKt")

package online.drasavel.sdk.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.dsl.module

val viewModelModule = module {
    SdkKoinModuleInit.koinModule.invoke(this)
}

// Emits the source's latest value once it has stayed unchanged for timeMillis.
fun <T> LiveData<T>.debounce(timeMillis: Long = 1000L): MediatorLiveData<T> {
    return MediatorLiveData<T>().also { mld ->
        val source = this
        var job: Job? = null
        // Each new source value cancels the pending job and starts a new delay. The mediator is
        // set only when a delay finishes, and it then reads source.value at that moment.
        mld.addSource(source) {
            job?.cancel()
            job = CoroutineScope(Dispatchers.Main).launch {
                delay(timeMillis)
                mld.value = source.value
            }
        }
    }
}
