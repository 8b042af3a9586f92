/*
 * Dagger members injector for DialpadFragment: injectMembers takes a CallPresenter from the
 * provider on each call and stores it through the static setter into the field the fragment later
 * uses for DTMF tones.
 */
package com.eltaria.recorder.android9.dialer.presentation.view;

import com.eltaria.recorder.android9.dialer.core.CallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DialpadFragmentMembersInjector implements MembersInjector<DialpadFragment>{
  private final Provider<CallPresenter> dialerPresenterProvider;

  public DialpadFragmentMembersInjector(Provider<CallPresenter> dialerPresenterProvider) {
    this.dialerPresenterProvider = dialerPresenterProvider;
  }

  @Override
  public void injectMembers(DialpadFragment instance) {
    // One provider lookup per injected fragment.
    setDialerPresenter(instance, dialerPresenterProvider.get());
  }

  /**
   * Writes the injected CallPresenter directly into the fragment's package-visible
   * dialerPresenter field.
   */
  public static void setDialerPresenter(DialpadFragment instance,CallPresenter dialerPresenter){
    instance.dialerPresenter=dialerPresenter;
  }

  }
