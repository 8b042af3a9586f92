package com.eltaria.recorder.android9.incall.presenter;

import com.arellomobile.mvp.j_2;
import com.arellomobile.mvp.n;
import com.arellomobile.mvp.o.a_2;
import com.eltaria.recorder.android9.incall.view.CallViewState;

public class CallPresenterProvider extends n {
    @Override
    public a_2<? extends j_2> a() {
        return new CallViewState();
    }
}
