/*
 * Dagger factory for SelectionFlag. There is one shared factory instance, but get and create build
 * a new flag on every call.
 */
package app.calllog2;

import dagger.internal.Factory;

public final class SelectionFlagFactory implements Factory<SelectionFlag> {
    private static final SelectionFlagFactory INSTANCE = new SelectionFlagFactory();
    public static SelectionFlagFactory getInstance() {
        return INSTANCE;
    }
    public static SelectionFlag create() {
        return new SelectionFlag();
    }
    @Override
    public SelectionFlag get() {
        return create();
    }
}
