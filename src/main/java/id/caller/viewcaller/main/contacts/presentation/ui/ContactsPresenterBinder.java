package id.caller.viewcaller.main.contacts.presentation.ui;

import app.ui.presenter.BlockedListPresenter;

import com.arellomobile.mvp.k_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the single presenter binding for the fragment.
 */
public class ContactsPresenterBinder extends k_2<ContactsFragment> {

    @Override
    public List<com.arellomobile.mvp.presenter.a_2<ContactsFragment>> a() {
        List<com.arellomobile.mvp.presenter.a_2<ContactsFragment>> list = new ArrayList<>(1);
        list.add(new ContactsPresenterBinding());
        return list;
    }

    public class ContactsPresenterBinding extends com.arellomobile.mvp.presenter.a_2<ContactsFragment> {

        public ContactsPresenterBinding() {
            // "presenter" must match the fragment's field name and type.
            super("presenter", null, BlockedListPresenter.class);
        }

        @Override
        public void a(ContactsFragment target, com.arellomobile.mvp.h_2 presenter) {
            // The cast matches the fragment's field type.
            target.presenter = (BlockedListPresenter) presenter;
        }

        @Override
        public com.arellomobile.mvp.h_2<?> b(ContactsFragment delegated) {
            return delegated.providePresenter();
        }
    }
}
