/*
 * Marker view contract for the skip screen; it adds no commands to MvpView.
 */
package presentation.account.view;

import com.arellomobile.mvp.MvpView;

public interface SkipView extends MvpView {
}
