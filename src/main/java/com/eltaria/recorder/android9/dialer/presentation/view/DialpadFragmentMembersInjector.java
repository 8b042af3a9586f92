package com.eltaria.recorder.android9.dialer.presentation.view;

import com.eltaria.recorder.android9.dialer.core.CallController;

import dagger.MembersInjector;

public final class DialpadFragmentMembersInjector implements MembersInjector<DialpadFragment>{

  /**
   * Writes the injected CallController directly into the fragment's package-visible
   * dialerPresenter field.
   */
  public static void setDialerPresenter(DialpadFragment instance,CallController dialerPresenter){
    instance.dialerPresenter=dialerPresenter;
  }

  }
