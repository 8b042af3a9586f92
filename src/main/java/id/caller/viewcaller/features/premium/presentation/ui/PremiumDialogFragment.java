/*
 * Shows a premium subscription dialog in the Moxy MVP style. The presenter comes from the premium
 * component through providePresenter, and the analytics field is filled by AppComponent injection
 * inside onCreateView. Button taps reach onClick through the view binding and are passed to the
 * presenter along with the hosting activity. A back press, close and skip all end in
 * presenter.notifyPremium(). onCreateView binds the views, injects, shows the restore button in
 * debug builds and records a screen view; onDestroyView releases the binding.
 */
package id.caller.viewcaller.features.premium.presentation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.analytics.CompositeAnalytics;
import app.component.AppComponent;
import app.navigation.BackPressListener;
import app.premium.presenter.PremiumPresenter;
import app.premium.view.PremiumView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatDialogFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.BuildConfig;
import com.eltaria.recorder.android9.R;

import javax.inject.Inject;

import timber.log.Timber;

public class PremiumDialogFragment extends MvpAppCompatDialogFragment implements PremiumView, BackPressListener, View.OnClickListener {

    @InjectPresenter
    PremiumPresenter presenter;

    /**
     * Used only for analytics calls; it stays null until onCreateView runs the injection.
     */
    @Inject
    CompositeAnalytics navigator;

    private Unbinder unbinder;

    /**
     * The Bundle given to setArguments is new and empty, and applyArguments takes nothing from
     * data, so the fragment carries no arguments.
     */
    public static PremiumDialogFragment newInstance(Arguments data) {
        Bundle args = new Bundle();
        PremiumDialogFragment fragment = new PremiumDialogFragment();
        fragment.applyArguments(data);
        fragment.setArguments(args);
        return fragment;
    }

    private void applyArguments(Arguments data) {
        // Nothing is taken from the incoming data.
    }

    @ProvidePresenter
    public PremiumPresenter providePresenter() {
        // Moxy reaches this through PremiumPresenterBinders whenever it needs a presenter
        // instance, so the presenter is built by the application-wide premium component rather
        // than here.
        return AndroidApplication.premiumComponent().presenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind() throws if it runs twice, so unbinding must happen exactly once for
        // each bind done in onCreateView().
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Relies on navigator having been injected in onCreateView.
        navigator.trackCloseView();
        presenter.notifyPremium();
    }

    @Override
    @OnClick({R.id.btn_continue, R.id.btn_restore, R.id.btn_close, R.id.billing_test_button, R.id.skip_button})
    public void onClick(View view) {
        FragmentActivity activity = getActivity();
        // One handler serves all five buttons, so the branch is chosen by comparing the clicked
        // view's id.
        if (view.getId() == R.id.btn_continue) {
            Timber.e("onContinueClicked in premium breakpoint_1");
            presenter.purchaseSubscription(activity);
        } else if (view.getId() == R.id.btn_restore) {
            // In debug builds restore opens the subscription info; in other builds it only shows a
            // short toast.
            if (BuildConfig.DEBUG) {
                presenter.showSubscriptionInfo(activity);
            } else {
                Toast.makeText(activity, "TODO: Restore Purchase", Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.btn_close) {
            // Close and skip end the same way as a back press, except that only a back press
            // records trackCloseView.
            presenter.notifyPremium();
        } else if (view.getId() == R.id.billing_test_button) {
            presenter.checkTestPurchase(activity);
        } else if (view.getId() == R.id.skip_button) {
            presenter.notifyPremium();
        }
    }

    // region Fragment callbacks

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_premium, container, false);
        // Views must be bound before anything reads them; the returned Unbinder is released in
        // onDestroyView().
        unbinder = ButterKnife.bind(this, view);
        // Injection must come before trackIapScreen below, because navigator is null until then.
        AppComponent.getInstance().inject(this);

        // Only debug builds force the restore button visible; in other builds its visibility is
        // left as the layout sets it.
        if (BuildConfig.DEBUG) {
            view.findViewById(R.id.btn_restore).setVisibility(View.VISIBLE);
        }
        navigator.trackIapScreen();
        return view;
    }

    // endregion

    // Marker for data handed to newInstance.
    public interface Arguments {
    }
}
