/*
 * Cancels the coroutine job kept in a shared reference on each invoke, then launches a new
 * DebounceContinuation on the main dispatcher and stores that job in the same reference. Only the
 * most recently launched job is kept there, because every call overwrites it. The value passed to
 * invoke is not used.
 */
package online.drasavel.sdk.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public final class DataSyncLambda extends Lambda implements Function1 {
	/**
	 * Shared holder for the last launched Job. It is null before the first invoke, and in that
	 * case nothing is cancelled.
	 */
	public final Ref.ObjectRef jobHolder;
	public final long lastUpdate;
	public final MediatorLiveData mediator;
	public final LiveData source;

	public DataSyncLambda(Ref.ObjectRef jobHolder, long lastUpdate, MediatorLiveData mediator, LiveData source) {
		super(1);
		this.jobHolder = jobHolder;
		this.lastUpdate = lastUpdate;
		this.mediator = mediator;
		this.source = source;
	}

	@Override
	public final Object invoke(Object value) {
		// cancel the running job and start a new one
		Job job = (Job) this.jobHolder.element;
		if (job != null) {
			job.cancel(null);
		}
		// A new CoroutineScope is created on each call, so the launched job has no parent from the
		// caller's scope. Through this holder, only a later invoke cancels it.
		this.jobHolder.element = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE,
				CoroutineStart.DEFAULT, new DebounceContinuation(this.lastUpdate, this.mediator, this.source, null));
		return Unit.INSTANCE;
	}
}
