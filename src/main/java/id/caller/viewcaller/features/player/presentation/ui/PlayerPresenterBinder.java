/*
 * Tells the MVP library which fragment field receives the presenter. The binder declares one
 * PresenterField named presenter, with a null tag and type PlayerPresenter. That field assigns the
 * instance into PlayerFragment.presenter and gets new instances from the fragment's
 * providePresenter method.
 */
package id.caller.viewcaller.features.player.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import id.caller.viewcaller.features.player.mvp.presenter.PlayerPresenter;

import java.util.ArrayList;
import java.util.List;

public class PlayerPresenterBinder extends PresenterBinder<PlayerFragment>
{
    @Override public List<PresenterField<PlayerFragment>> getPresenterFields()
    {
        // Capacity 1 matches the single presenter field that is declared.
        List<PresenterField<PlayerFragment>> playerBinders = new ArrayList<>(1);
        playerBinders.add(new PlayerPresenterBinding());
        return playerBinders;
    }
    public class PlayerPresenterBinding extends PresenterField<PlayerFragment>
    {
        public PlayerPresenterBinding()
        {
            super("presenter", null, PlayerPresenter.class);
        }
        @Override
        public void bind(PlayerFragment target, MvpPresenter presenter)
        {
            // The cast relies on the library passing the PlayerPresenter that providePresenter
            // supplied.
            target.presenter = (PlayerPresenter) presenter;
        }
        @Override
        public MvpPresenter<?> providePresenter(PlayerFragment target)
        {
            return target.providePresenter();
        }
    }
}
