/*
 * Dagger module with no methods, so it adds no bindings.
 */
package app.calls.notification.di;

import dagger.Module;

@Module public abstract class NotificationModule {
}
