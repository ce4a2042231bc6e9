package coroutines.callback;

import runtime.KotlinLambda;

import functions.NoArgFunction;

import core.UnitValue;

/**
 * A zero-argument lambda whose invoke always returns UnitValue.INSTANCE.
 */
public final class UnitResultFunction extends KotlinLambda implements NoArgFunction {

    /**
     * This shared instance is stateless, so one copy serves all callers.
     */
    public static final UnitResultFunction INSTANCE = new UnitResultFunction(0);

    @Override
    public final Object invoke() {
        return UnitValue.INSTANCE;
    }

    public UnitResultFunction(int arity) {
        super(arity);
    }

}
