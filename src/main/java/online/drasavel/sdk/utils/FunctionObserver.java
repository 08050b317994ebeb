/*
 * Adapts a DataSyncLambda to a LiveData Observer: each onChanged value is forwarded to the
 * lambda's invoke, and equality and hash code follow the wrapped lambda.
 */
package online.drasavel.sdk.utils;

import kotlin.Function;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionAdapter;

import androidx.lifecycle.Observer;

public final class FunctionObserver implements Observer, FunctionAdapter {
	public final DataSyncLambda function;

	public FunctionObserver(DataSyncLambda function) {
		this.function = function;
	}

	@Override
	public final Function1 getFunctionDelegate() {
		return this.function;
	}

	@Override
	public final boolean equals(Object other) {
		// An Observer that is also a FunctionAdapter is compared by its delegate. Two wrappers of
		// the same lambda are therefore equal and hash alike, so lookups that compare observers by
		// equals treat them as one.
		if (other instanceof Observer && other instanceof FunctionAdapter) {
			Function function = ((FunctionAdapter) other).getFunctionDelegate();
			return this.function.equals(function);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		return this.function.hashCode();
	}

	@Override
	public final void onChanged(Object value) {
		this.function.invoke(value);
	}
}
