/*
 * Dagger factory that returns a new CallAnalyzer on every get call, served through one shared
 * stateless instance.
 */
package call.handler.model;

import dagger.internal.Factory;

public final class CallAnalyzerFactory implements Factory<CallAnalyzer> {

    private static final CallAnalyzerFactory INSTANCE = new CallAnalyzerFactory();

    public static CallAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    public static CallAnalyzer create() {
        return new CallAnalyzer();
    }

    @Override
    public CallAnalyzer get() {
        return create();
    }

}
