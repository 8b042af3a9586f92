/*
 * Moxy presenter binder for RecordingFragmentOld. getPresenterFields lists one entry, whose
 * PresenterField gets a presenter from the fragment's providePresenter and writes it into the
 * fragment's presenter field.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.recordings.presenter.RecordingsPresenter;

import java.util.ArrayList;
import java.util.List;

public class RecordingOldPresenterBinders extends PresenterBinder<RecordingFragmentOld> {


	@Override
	public List<PresenterField<RecordingFragmentOld>> getPresenterFields() {
		List<PresenterField<RecordingFragmentOld>> bindings = new ArrayList<>(1);
		bindings.add(new RecordingOldPresenterBinder());
		return bindings;
	}

	public class RecordingOldPresenterBinder extends PresenterField<RecordingFragmentOld> {

		public RecordingOldPresenterBinder() {
			// The field name "presenter", a null tag and the RecordingsPresenter class describe
			// the field this entry fills.
			super("presenter", null, RecordingsPresenter.class);
		}

		@Override
		public void bind(RecordingFragmentOld target, MvpPresenter presenter) {
			// The cast assumes the presenter passed in is a RecordingsPresenter, the type given to
			// super.
			target.presenter = (RecordingsPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(RecordingFragmentOld target) {
			return target.providePresenter();
		}
	}
}
