/*
 * Waits lastUpdate milliseconds inside a coroutine, then copies the source LiveData's current
 * value into the mediator. The mediator therefore gets whatever the source holds when the wait
 * ends, not the value it held at launch. invoke builds a fresh instance through create and runs
 * invokeSuspend on it. The label field records whether the delay has already been started.
 */
package online.drasavel.sdk.utils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * The coroutine DataSyncLambda launches: waits lastUpdate milliseconds, then gives the mediator the
 * source's value at that moment.
 */
public final class DebounceContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
	/**
	 * Resume point of the state machine: 0 before the delay starts, 1 once delay has been called.
	 * Any other value means the coroutine was resumed without invoke.
	 */
	private int label;
	public final long lastUpdate;
	public final MediatorLiveData mediator;
	public final LiveData source;

	public DebounceContinuation(long lastUpdate, MediatorLiveData mediator, LiveData source, Continuation completion) {
		super(2, completion);
		this.lastUpdate = lastUpdate;
		this.mediator = mediator;
		this.source = source;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new DebounceContinuation(this.lastUpdate, this.mediator, this.source, completion);
	}

	@Override
	public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
		return ((DebounceContinuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
		switch (this.label) {
			case 0:
				ResultKt.throwOnFailure(result);
				this.label = 1;
				// label is set to 1 before the call, so a suspended delay re-enters invokeSuspend
				// at case 1. A delay that finishes at once falls straight through to the copy
				// below.
				if (DelayKt.delay(this.lastUpdate, this) == suspended) {
					return suspended;
				}
				break;
			case 1:
				ResultKt.throwOnFailure(result);
				break;
			default:
				throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
		}
		// Both paths reach this line, so the source is read only after the wait. LiveData.setValue
		// must be called on the main thread.
		this.mediator.setValue(this.source.getValue());
		return Unit.INSTANCE;
	}
}
