package id.caller.viewcaller.main.contacts.presentation.ui;

import app.ui.presenter.BlockedListPresenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the MVP library that ContactsFragment has one presenter field, named "presenter", of type
 * BlockedListPresenter. The library gets the instance through providePresenter, which calls the
 * fragment's own method, then hands it back through bind.
 */
public class ContactsPresenterBinder extends PresenterBinder<ContactsFragment> {

    @Override
    public List<PresenterField<ContactsFragment>> getPresenterFields() {
        List<PresenterField<ContactsFragment>> list = new ArrayList<>(1);
        list.add(new ContactsPresenterBinding());
        return list;
    }

    public class ContactsPresenterBinding extends PresenterField<ContactsFragment> {

        public ContactsPresenterBinding() {
            super("presenter", null, BlockedListPresenter.class);
        }

        @Override
        public void bind(ContactsFragment target, MvpPresenter presenter) {
            // The cast holds because this field's declared type is BlockedListPresenter.
            target.presenter = (BlockedListPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ContactsFragment delegated) {
            // Delegates to the fragment's @ProvidePresenter method, so creation rules stay in one
            // place.
            return delegated.providePresenter();
        }
    }
}
