package settings.recorder.view;

import com.arellomobile.mvp.MvpView;

/**
 * Carries no strategy annotations, so the ProgressViewState commands name AddToEndStrategy
 * themselves.
 */
public interface ProgressView extends MvpView {

    void hideProgressBar();

    void showProgressBar();
}
