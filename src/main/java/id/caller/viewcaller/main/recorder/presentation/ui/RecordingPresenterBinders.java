/*
 * Moxy presenter binder for RecordingFragment. Its single PresenterField asks the fragment's
 * providePresenter for the presenter and stores the result in the fragment's presenter field.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.recordings.presenter.RecordingsPresenter;

import java.util.ArrayList;
import java.util.List;

public class RecordingPresenterBinders extends PresenterBinder<RecordingFragment> {


	@Override
	public List<PresenterField<RecordingFragment>> getPresenterFields() {
		List<PresenterField<RecordingFragment>> bindings = new ArrayList<>(1);
		bindings.add(new RecordingPresenterBinder());
		return bindings;
	}

	public class RecordingPresenterBinder extends PresenterField<RecordingFragment> {

		public RecordingPresenterBinder() {
			// The field name "presenter", a null tag and the RecordingsPresenter class identify
			// the one field this entry fills.
			super("presenter", null, RecordingsPresenter.class);
		}

		@Override
		public void bind(RecordingFragment target, MvpPresenter presenter) {
			// The cast expects a RecordingsPresenter, matching the class passed to super.
			target.presenter = (RecordingsPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(RecordingFragment target) {
			return target.providePresenter();
		}
	}
}
