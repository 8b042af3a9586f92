/*
 * View contract for the premium screen; it declares no commands.
 */
package app.premium.view;

import com.arellomobile.mvp.MvpView;

public interface PremiumView extends MvpView {
}
