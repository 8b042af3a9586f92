/*
 * Marker view interface for the player screen that adds nothing to MvpView.
 */
package id.caller.viewcaller.features.player.view;

import com.arellomobile.mvp.MvpView;

public interface PlayerView extends MvpView {}
