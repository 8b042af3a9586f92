/*
 * Supplies the Moxy view state for the call presenter; it returns a new CallViewState on each
 * call, so each presenter gets its own command queue.
 */
package com.eltaria.recorder.android9.incall.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.eltaria.recorder.android9.incall.view.CallViewState;

public class CallPresenterProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CallViewState();
    }
}
