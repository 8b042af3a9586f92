package id.caller.viewcaller.features.player.presentation.ui;

import com.arellomobile.mvp.h_2;
import com.arellomobile.mvp.k_2;
import com.arellomobile.mvp.presenter.a_2;

import id.caller.viewcaller.features.player.mvp.presenter.PlayerPresenter;

import java.util.ArrayList;
import java.util.List;

public class PlayerPresenterBinder extends k_2<PlayerFragment>
{
    @Override public List<a_2<PlayerFragment>> a()
    {
        List<a_2<PlayerFragment>> playerBinders = new ArrayList<>(1);
        playerBinders.add(new PlayerPresenterBinding());
        return playerBinders;
    }
    public class PlayerPresenterBinding extends a_2<PlayerFragment>
    {
        public PlayerPresenterBinding()
        {
            // "presenter" names the fragment field that receives the instance.
            super("presenter", null, PlayerPresenter.class);
        }
        @Override
        public void a(PlayerFragment target, h_2 presenter)
        {
            target.presenter = (PlayerPresenter) presenter;
        }
        @Override
        public h_2<?> b(PlayerFragment target)
        {
            return target.providePresenter();
        }
    }
}
