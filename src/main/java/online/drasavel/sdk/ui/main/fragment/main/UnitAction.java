/*
 * No-op Kotlin action: FIRST and SECOND differ only in index, and invoke returns Unit.INSTANCE for
 * every index with no side effects.
 */
package online.drasavel.sdk.ui.main.fragment.main;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class UnitAction extends Lambda implements Function0 {
    public static final UnitAction FIRST = new UnitAction(0, 0);

    public static final UnitAction SECOND = new UnitAction(0, 1);

    /**
     * Picks a switch branch, but both branches return the same value.
     */
    public final int index;

    public UnitAction(int arity, int index) {
        super(arity);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: return Unit.INSTANCE;
            default: return Unit.INSTANCE;
        }
    }
}
