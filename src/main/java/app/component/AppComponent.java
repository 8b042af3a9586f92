/*
 * Root singleton-scoped Dagger component that combines the listed modules and also implements the
 * ListenerProvider, FilterProvider, ContextProvider and DialerDependencies interfaces, so one
 * object serves all of those roles. The built instance is stored once through init and read back
 * through getInstance, so init must run before any getInstance call. Android creates activities,
 * fragments and services itself, so those classes receive their dependencies through the inject
 * overloads. Screen-level presenters come from scoped subcomponents, which inherit every singleton
 * binding held here.
 */
package app.component;

import androidx.annotation.NonNull;

import app.billing.BillingManager;
import app.di.factory.AppModule;
import app.di.factory.AppModule2;
import app.di.factory.CallLogModule;
import app.di.factory.DatabaseModule;
import app.di.factory.FeatureModule;
import app.di.factory.InfoModule;
import app.di.factory.NetworkModule;
import app.calls.notification.di.NotificationModule;
import app.di.setup.SetupModule;
import app.di.setup.SetupProvidersModule;

import call.handler.context.ContextProvider;
import call.handler.context.FilterProvider;
import call.handler.context.ListenerProvider;

import com.eltaria.recorder.android9.dialer.di.DialerDependencies;
import com.eltaria.recorder.android9.dialer.download_service.CallFinishedService;
import com.eltaria.recorder.android9.dialer.floating_widget.FloatingWidgetService;

import dagger.Component;
import dagger.internal.Preconditions;

import id.caller.viewcaller.base.activities.BaseActivity;
import id.caller.viewcaller.features.dialpad.ui.DialpadFragment;
import id.caller.viewcaller.features.premium.presentation.ui.PremiumDialogFragment;
import id.caller.viewcaller.features.search.ui.SearchFragment;
import id.caller.viewcaller.features.windows.data.services.EndCallService;
import id.caller.viewcaller.features.windows.data.services.StartCallService;
import id.caller.viewcaller.main.contacts.presentation.ui.ContactsFragment;
import id.caller.viewcaller.main.favorites.presentation.ui.FavoritesFragment;
import id.caller.viewcaller.main.recent.presentation.ui.RecentFragment;
import id.caller.viewcaller.main.recorder.presentation.ui.RecordingFragment;

import javax.inject.Singleton;

@Component(modules = {
        AppModule.class,
        CallLogModule.class,
        AppModule2.class,
        DatabaseModule.class,
        FeatureModule.class,
        NetworkModule.class,
        NotificationModule.class,
        SetupProvidersModule.class,
        SetupModule.class})

@Singleton
public abstract class AppComponent implements
        ListenerProvider, FilterProvider,
        ContextProvider, DialerDependencies {

    // Volatile so that an instance stored by init on one thread is seen by getInstance on other
    // threads; it stays null until init runs.
    private static volatile AppComponent instance;

    // Accepts the component only once: a second call throws IllegalArgumentException instead of
    // replacing the instance, so every caller keeps using one object graph.
    public static void init(@NonNull AppComponent newInstance) {
        if (instance != null) {
            throw new IllegalArgumentException("AppComponent is already initialized.");
        }
        instance = newInstance;
    }

    @NonNull
    public static AppComponent getInstance() {
        // Throws NullPointerException with this message while init has not yet run, so callers
        // never receive null.
        return Preconditions.checkNotNull(instance, "AppComponent is not initialized yet. Call init first.");
    }

    // components
    public abstract MainSubcomponent mainComponent();

    public abstract TutorialSubcomponent tutorialComponent();

    public abstract PlayerSubcomponent playerComponent();

    public abstract SetupRecordSubcomponent setupRecordComponent();

    public abstract SplashSubcomponent splashComponent();

    // Unlike the other subcomponent accessors, this one takes an InfoModule, so each call can
    // build a subcomponent bound to a different id and number.
    public abstract InfoSubcomponent createInfoComponent(InfoModule module);

    // Hands out the singleton BillingManager directly to code that holds the component.
    public abstract BillingManager billingManager();

    // injections
    public abstract void inject(CallFinishedService target);

    // Members-injection methods fill the @Inject fields of an object that already exists, and
    // resolve those fields against this component's bindings.
    public abstract void inject(FloatingWidgetService target);


    public abstract void inject(BaseActivity target);

    public abstract void inject(DialpadFragment target);

    public abstract void inject(PremiumDialogFragment target);

    public abstract void inject(SearchFragment target);

    public abstract void inject(EndCallService target);

    public abstract void inject(StartCallService target);

    public abstract void inject(ContactsFragment target);

    public abstract void inject(FavoritesFragment target);

    public abstract void inject(RecentFragment target);

    public abstract void inject(RecordingFragment target);

}
