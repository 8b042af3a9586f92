/*
 * Builds and holds the dialer object graph from a DialerDependencies passed through Builder.
 * initialize wires providers in dependency order: first the DialerScreen, Cicerone and
 * NavigatorHolder chain, then adapters over the dependencies, then the call state stream,
 * notificator and the two presenters. Providers wrapped in DoubleCheck create their object once
 * per component, so every inject call and getter shares those instances. The three adapters and
 * the window controller instead query the dependencies on each get.
 */
package com.eltaria.recorder.android9.dialer.di;

import android.content.Context;

import app.call.service.WindowController;
import app.navigation.DialerScreen;
import app.navigation.DialerScreenFactory;

import com.eltaria.recorder.android9.dialer.core.CallManagerFactory;
import com.eltaria.recorder.android9.dialer.core.CallNotificator;
import com.eltaria.recorder.android9.dialer.core.CallNotificator_Factory;
import com.eltaria.recorder.android9.dialer.core.CallPresenter;
import com.eltaria.recorder.android9.dialer.core.CallPresenter_Factory;
import com.eltaria.recorder.android9.dialer.core.CallService;
import com.eltaria.recorder.android9.dialer.core.CallServiceMembersInjector;
import com.eltaria.recorder.android9.dialer.core.CallStateStream;
import com.eltaria.recorder.android9.dialer.presentation.view.CallActivity;
import com.eltaria.recorder.android9.dialer.presentation.view.CallActivityMembersInjector;
import com.eltaria.recorder.android9.dialer.presentation.view.DialpadFragment;
import com.eltaria.recorder.android9.dialer.presentation.view.DialpadFragmentMembersInjector;
import com.eltaria.recorder.android9.call.model.CallStateMapper;
import com.eltaria.recorder.android9.call.model.CallStateMapper_Factory;
import com.eltaria.recorder.android9.incall.presenter.CallPresenterFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import id.caller.viewcaller.data.database.ContactLookup;
import id.caller.viewcaller.features.id.CallerIdRepository;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;

import javax.inject.Provider;

public final class DaggerDialerComponent extends DialerComponent {
  /**
   * One DialerScreen that feeds both the Cicerone chain and the incall presenter factory, so both
   * see the same screen.
   */
  private Provider<DialerScreen> callCallRecordingField;

  private Provider<Cicerone<DialerScreen>> callSubjectProvider;

  private Provider<NavigatorHolder> callProvider;

  private ContextProvider contextProvider;

  private DatabaseProvider databaseProvider;

  private Provider<CallStateMapper> repositoryProvider;

  private IdFeatureProvider idFeatureProvider;

  private Provider<CallStateStream> stateProvider;

  private Provider<CallNotificator> callNotificatorProvider;

  private Provider<CallPresenter> presenterProvider;

  /**
   * Incall presenter, a different type from the dialer core CallPresenter in presenterProvider;
   * getCallPresenter returns it.
   */
  private Provider<com.eltaria.recorder.android9.incall.presenter.CallPresenter> repositoryProvider2;

  private Provider<WindowController> windowControllerProvider;

  private DaggerDialerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each field is assigned before any provider that takes it as an argument. For example,
   * stateProvider needs databaseProvider, repositoryProvider and idFeatureProvider to be set
   * first, otherwise a null provider would be captured and fail on first get.
   */
  private void initialize(final Builder builder) {
    this.callCallRecordingField = DoubleCheck.provider(DialerScreenFactory.getInstance());
    this.callSubjectProvider = DoubleCheck.provider(CallWrapperFactory.create(callCallRecordingField));
    this.callProvider = DoubleCheck.provider(CallFactory.create(callSubjectProvider));
    this.contextProvider = new ContextProvider(builder.dependencies);
    this.databaseProvider = new DatabaseProvider(builder.dependencies);
    this.repositoryProvider = DoubleCheck.provider(CallStateMapper_Factory.create());
    this.idFeatureProvider = new IdFeatureProvider(builder.dependencies);
    this.stateProvider = DoubleCheck.provider(CallManagerFactory.create(databaseProvider, repositoryProvider, idFeatureProvider));
    this.callNotificatorProvider = DoubleCheck.provider(CallNotificator_Factory.create(contextProvider, stateProvider, repositoryProvider));
    this.presenterProvider = DoubleCheck.provider(CallPresenter_Factory.create(contextProvider, stateProvider, repositoryProvider, callNotificatorProvider));
    // The raw cast drops the generic type check when presenterProvider is handed to
    // CallPresenterFactory.
    this.repositoryProvider2 = DoubleCheck.provider(CallPresenterFactory.create(stateProvider, callCallRecordingField, (Provider) presenterProvider, contextProvider));
    // The method reference binds builder.dependencies now. Because it is not wrapped in
    // DoubleCheck, it calls getWindowController on every get and passes the result through
    // unchecked.
    this.windowControllerProvider = builder.dependencies::getWindowController;
  }

  @Override
  public void inject(CallActivity activity) {
    injectCallActivity(activity);
  }

  @Override
  public void inject(DialpadFragment fragment) {
    injectView(fragment);
  }

  @Override
  public void inject(CallService service) {
    injectCallService(service);
  }

  @Override
  public com.eltaria.recorder.android9.incall.presenter.CallPresenter getCallPresenter() {
    return repositoryProvider2.get();
  }

  @Override
  public CallStateStream getCallStream() {
    return stateProvider.get();
  }

  private CallActivity injectCallActivity(CallActivity instance) {
    CallActivityMembersInjector.setActivityPresenter(instance, callProvider.get());
    return instance;
  }

  private DialpadFragment injectView(DialpadFragment instance) {
    DialpadFragmentMembersInjector.setDialerPresenter(instance, presenterProvider.get());
    return instance;
  }

  /**
   * The tracker and the manager come from the same scoped providers used for DialpadFragment and
   * getCallStream, so the service, the fragment and external callers share one CallPresenter and
   * one CallStateStream.
   */
  private CallService injectCallService(CallService instance) {
    CallServiceMembersInjector.injectCallTracker(instance, presenterProvider.get());
    CallServiceMembersInjector.injectCallManager(instance, stateProvider.get());
    CallServiceMembersInjector.injectNotificator(instance, callNotificatorProvider.get());
    CallServiceMembersInjector.injectWindowController(instance, windowControllerProvider.get());
    return instance;
  }

  /**
   * build throws IllegalStateException until dependencies is set, and dependencies(null) is
   * rejected at once by checkNotNull.
   */
  public static final class Builder {
    private DialerDependencies dependencies;

    private Builder() {
    }

    public DialerComponent build() {
      if (dependencies == null) {
        throw new IllegalStateException(DialerDependencies.class.getCanonicalName() + " must be set");
      }
      return new DaggerDialerComponent(this);
    }

    public Builder dependencies(DialerDependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  /**
   * This adapter and the two below read from dependencies on each get and reject null with
   * NullPointerException. They are not memoized here: their consumers are DoubleCheck-wrapped, so
   * each is read only when a consumer is first created.
   */
  private static class ContextProvider implements Provider<Context> {
    private final DialerDependencies dependencies;

    ContextProvider(DialerDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(dependencies.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DatabaseProvider implements Provider<ContactLookup> {
    private final DialerDependencies dependencies;

    DatabaseProvider(DialerDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public ContactLookup get() {
      return Preconditions.checkNotNull(dependencies.getDatabase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class IdFeatureProvider implements Provider<CallerIdRepository> {
    private final DialerDependencies dependencies;

    IdFeatureProvider(DialerDependencies dependencies) {
      this.dependencies = dependencies;
    }

    @Override
    public CallerIdRepository get() {
      return Preconditions.checkNotNull(dependencies.getIdFeature(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
