/*
 * Supplies the view state object that the MVP library uses for the premium screen, returning a new
 * PremiumViewState on each call.
 */
package app.premium.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

import app.premium.view.PremiumViewState;

public class PremiumViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PremiumViewState();
    }
}
