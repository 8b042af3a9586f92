package id.caller.viewcaller.features.player.view;

import com.arellomobile.mvp.j_2;

/**
 * Declares nothing of its own beyond the interface it extends.
 */
public interface PlayerView extends j_2 {}
