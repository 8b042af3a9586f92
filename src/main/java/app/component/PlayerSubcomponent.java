/*
 * Player-scoped subcomponent with no modules of its own; it hands out a PlayerPresenter built from
 * inherited bindings.
 */
package app.component;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Player;
import id.caller.viewcaller.features.player.mvp.presenter.PlayerPresenter;

@Player
@Subcomponent(modules = {})
public interface PlayerSubcomponent {

    PlayerPresenter playerViewComponent();
}
