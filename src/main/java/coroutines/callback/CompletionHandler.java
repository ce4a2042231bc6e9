package coroutines.callback;

import runtime.KotlinLambda;

import functions.SingleArgFunction;

import functions.NoArgFunction;

import core.UnitValue;

/**
 * A one-argument lambda that ignores its argument, runs onComplete, then returns
 * UnitValue.INSTANCE.
 */
public final class CompletionHandler extends KotlinLambda implements SingleArgFunction {

    public final NoArgFunction<UnitValue> onComplete;

    public CompletionHandler(NoArgFunction<UnitValue> onComplete) {
        super(1);
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke(Object it) {
        this.onComplete.invoke();
        return UnitValue.INSTANCE;
    }

}
