/*
 * Tells the MVP library how to fill CallFragment's presenter field. getPresenterFields returns a
 * single binding, registered under the field name "presenter" for CallPresenter. The binding asks
 * the fragment's own providePresenter for the instance and, when the library calls bind, casts it
 * and writes it into the fragment.
 */
package com.eltaria.recorder.android9.dialer.presentation.view;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.eltaria.recorder.android9.incall.presenter.CallPresenter;

import java.util.ArrayList;
import java.util.List;

    public class CallFragmentPresenterProvider extends PresenterBinder<CallFragment> {

    @Override
    public List<PresenterField<CallFragment>> getPresenterFields() {
        // The capacity of one matches the single binding added below.
        List<PresenterField<CallFragment>> presenterBindingList = new ArrayList<>(1);
        presenterBindingList.add(new CallPresenterBinding());
        return presenterBindingList;
    }

    public class CallPresenterBinding extends PresenterField<CallFragment> {

        public CallPresenterBinding() {
            super("presenter", null, CallPresenter.class);
        }

        @Override
        public void bind(CallFragment fragment, MvpPresenter presenter) {
            // Throws ClassCastException if the library hands over a presenter that is not a
            // CallPresenter.
            fragment.presenter = (CallPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(CallFragment fragment) {
            return fragment.providePresenter();
        }
    }
}
