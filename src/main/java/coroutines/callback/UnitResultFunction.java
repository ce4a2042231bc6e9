/*
 * Provides a shared no-op callback: the INSTANCE singleton, built with arity 0, can be passed
 * wherever a zero-argument Kotlin function is expected and does nothing.
 */
package coroutines.callback;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * A zero-argument lambda whose invoke always returns Unit.INSTANCE.
 */
public final class UnitResultFunction extends Lambda implements Function0 {

    public static final UnitResultFunction INSTANCE = new UnitResultFunction(0);

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }

    public UnitResultFunction(int arity) {
        super(arity);
    }

}
