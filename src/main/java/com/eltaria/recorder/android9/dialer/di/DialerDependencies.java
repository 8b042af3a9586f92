/*
 * Objects the host app supplies to the dialer component. The component rejects a null Context,
 * ContactLookup or CallerIdRepository, but not a null WindowController.
 */
package com.eltaria.recorder.android9.dialer.di;

import app.call.service.WindowController;

import android.content.Context;

import id.caller.viewcaller.data.database.ContactLookup;
import id.caller.viewcaller.features.id.CallerIdRepository;

public interface DialerDependencies {
    Context getContext();

    ContactLookup getDatabase();

    CallerIdRepository getIdFeature();

    WindowController getWindowController();
}
