/*
 * Declares what the dialer graph injects and exports, with DaggerDialerComponent as the generated
 * implementation, and keeps one process-wide instance. init must run before getInstance. A second
 * init throws IllegalArgumentException, and getInstance before init throws NullPointerException
 * with the shown message.
 */
package com.eltaria.recorder.android9.dialer.di;

import androidx.annotation.NonNull;

import com.eltaria.recorder.android9.dialer.core.CallService;
import com.eltaria.recorder.android9.dialer.core.CallStateStream;
import com.eltaria.recorder.android9.dialer.presentation.view.CallActivity;
import com.eltaria.recorder.android9.dialer.presentation.view.DialpadFragment;
import com.eltaria.recorder.android9.incall.presenter.CallPresenter;

import dagger.Component;
import dagger.internal.Preconditions;

@Dialer
@Component(dependencies = DialerDependencies.class, modules = {DialerModule.class})
public abstract class DialerComponent {

    // Declared volatile so that a component stored by init on one thread is visible to getInstance
    // on another.
    private static volatile DialerComponent instance;
    public static void init(@NonNull DialerComponent component) {
        if (instance != null) {
            throw new IllegalArgumentException("DialerComponent is already initialized.");
        } else {
            instance = component;
        }
    }

    @NonNull
    public static DialerComponent getInstance() {
        return Preconditions.checkNotNull(instance,
                "DialerComponent is not initialized yet. Call init first.");
    }

    public abstract void inject(CallActivity activity);

    public abstract void inject(DialpadFragment fragment);

    public abstract void inject(CallService service);

    public abstract CallPresenter getCallPresenter();

    public abstract CallStateStream getCallStream();
}
