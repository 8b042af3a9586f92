package app.recordings.presenter;

import android.annotation.SuppressLint;

import b.h.n.d_2;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;

import app.calllog2.ContactRepository;
import app.calllog2.SelectionManager;
import app.selection.view.SelectionView;

import e.a.v.c.a_2;
import e.a.w.b_2;
import e.a.w.c_2;

import id.caller.viewcaller.di.scopes.Main;

@Main
@InjectViewState
@SuppressLint("CheckResult")
public class RecordingsListPresenter extends MvpPresenter<SelectionView> {

    private ContactRepository recordingsRepository;
    private SelectionManager callsInteractor;
    private b_2 disposables;

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.b();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        c_2 d = e.a.m.a(recordingsRepository.observeSyncState(), recordingsRepository.contactsObservable(), d_2::new)
                .b(e.a.b0.b_2.b())
                .a(a_2.a())
                .c(((SelectionView) getViewState())::updateList);
        disposables.c(d);

        d = callsInteractor
                .observeItems(3)
                .b(e.a.b0.b_2.b())
                .a(a_2.a())
                .c(((SelectionView) getViewState())::updateSelectedList);
        disposables.c(d);
    }
}
