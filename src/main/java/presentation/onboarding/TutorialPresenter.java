/*
 * Tracks the current tutorial page, pushes it to the view, and leaves the tutorial through the
 * router. The counter is reset to zero on first attach, on finish and on destroy.
 */
package presentation.onboarding;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.AndroidApplication;

import app.navigation.Router;
import app.splash.mvp.ViewUpdateView;

import id.caller.viewcaller.di.scopes.Tutorial;

import javax.inject.Inject;

import timber.log.Timber;

@Tutorial
@InjectViewState
public class TutorialPresenter extends MvpPresenter<ViewUpdateView> {

    private final Router router;
    private int currentPage = 0;

    @Inject
    TutorialPresenter(Router router) {

        this.router = router;
    }

    public void onPageChanged(int newPosition) {

        Timber.e("newPosition: %s", newPosition);

        // The counter moves one step per call, whatever the jump: from page 0, position 3 gives 1.
        // An equal position counts as a step back, so page 2 with position 2 gives 1. The clamp
        // below keeps it from going under 0.
        if(newPosition > currentPage) {

            currentPage++;
        } else {

            currentPage--;
        }

        if(currentPage < 0) currentPage = 0;

        getViewState().updateViews(currentPage);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        currentPage = 0;
        AndroidApplication.onTutorialDestroyed();
    }

    @Override
    protected void onFirstViewAttach() {

        super.onFirstViewAttach();

        currentPage = 0;
    }

    public void finish() {

        currentPage = 0;
        router.goBack();
    }

    public int getPage() {

        return currentPage;
    }
}
