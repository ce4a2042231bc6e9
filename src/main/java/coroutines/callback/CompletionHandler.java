package coroutines.callback;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/**
 * A one-argument lambda that ignores its argument, runs onComplete, then returns
 * Unit.INSTANCE.
 */
public final class CompletionHandler extends Lambda implements Function1 {

    public final Function0<Unit> onComplete;

    public CompletionHandler(Function0<Unit> onComplete) {
        super(1);
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke(Object it) {
        this.onComplete.invoke();
        return Unit.INSTANCE;
    }

}
