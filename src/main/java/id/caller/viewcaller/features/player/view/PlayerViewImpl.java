/*
 * View state for PlayerView; it declares no view methods, so it has no commands to replay.
 */
package id.caller.viewcaller.features.player.view;

public class PlayerViewImpl extends com.arellomobile.mvp.viewstate.MvpViewState<PlayerView> implements PlayerView {}
