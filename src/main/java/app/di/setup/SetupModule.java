/*
 * Empty Dagger module for the setup package, with no bindings of its own.
 */
package app.di.setup;

import dagger.Module;

@Module
public abstract class SetupModule {
}
