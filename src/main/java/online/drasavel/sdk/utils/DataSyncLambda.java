package online.drasavel.sdk.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import U5.D_2;
import U5.E_2;
import U5.N_2;
import U5.m0_2;

import Z5.o_2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * This runs on each source change. The job holder is shared between calls, so it only ever
 * references the most recently launched job.
 */
public final class DataSyncLambda extends Lambda implements Function1 {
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
	public final Object invoke(Object obj) {
		// cancel the running job and start a new one
		m0_2 job = (m0_2) this.jobHolder.element;
		// This is null on the first call, when nothing has been launched yet.
		if (job != null) {
			job.b(null);
		}
		b6.d_2 coroutineDispatcher = N_2.a;
		// The old job is cancelled before its reference is overwritten here.
		this.jobHolder.element = E_2.i(D_2.a(o_2.a), null, new DebounceContinuation(
				this.lastUpdate, this.mediator, this.source, null), 3);
		return Unit.INSTANCE;
	}
}
