/*
 * Tells the presenter library which RecentFragment field holds its presenter. The single binding
 * names the field presenter with type MainPresenter, obtains the instance through the fragment's
 * providePresenter, and assigns it back with a cast.
 */
package id.caller.viewcaller.main.recent.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.main.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.List;

public class RecentFragmentPresenterBinder extends PresenterBinder< RecentFragment >
{
	public class PresenterBinding extends PresenterField<RecentFragment>
	{

		public PresenterBinding()
		{
			super("presenter", null, MainPresenter.class);


		}

		@Override
		public void bind(RecentFragment target, MvpPresenter presenter)
		{
			// The cast relies on providePresenter, whose declared return type is MainPresenter.
			target.presenter = (MainPresenter) presenter;
		}

		@Override
		public MvpPresenter<?> providePresenter(RecentFragment delegated)
		{
			return delegated.providePresenter();
		}
	}

	@Override
	public List<PresenterField< RecentFragment >> getPresenterFields()
	{
		List< PresenterField< RecentFragment >> binders = new ArrayList<>(1);

		binders.add(new PresenterBinding());

		return binders;
	}
}
