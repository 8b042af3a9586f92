/*
 * Provides the @Main-scoped presenters and interactor by pulling specific entries out of the
 * Source map built by CallLogModule, and binds RtlController to DirectionalIndexMapper. The
 * call-log entries are cast to PagedListView, so the Sources bound under "calls_all_week" and
 * "calls_all_all" must implement it or a ClassCastException is thrown. A missing key yields null
 * here rather than an error.
 */
package app.di.factory;

import id.caller.viewcaller.features.search.data.SearchTrigger;
import app.ui.presenter.BlockedListPresenter;
import app.calllog2.Source;
import app.paging.PagedListView;
import app.calls.favorites.presenter.FavoritesPresenter;
import app.main.interactor.FilterInteractor;
import app.call.helpers.PhoneNumberFormatter;
import app.calls.layout.DirectionalIndexMapper;
import id.caller.viewcaller.data.database.BlockedContactDao;
import id.caller.viewcaller.data.database.CallerIdDao;
import id.caller.viewcaller.di.scopes.Main;
import id.caller.viewcaller.main.home.ui.RtlController;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import java.util.Map;

@Module
public abstract class CallModule {
    @Provides
    @Main
    public static BlockedListPresenter provideFavoritesRepository(Map<String, Source> map, SearchTrigger searchTrigger) {
        return new BlockedListPresenter((PagedListView) map.get("calls_all_week"), searchTrigger, map.get("contacts_all"));
    }

    @Provides
    @Main
    public static FavoritesPresenter provideCallsRepository(Map<String, Source> map) {
        // Reads the same "calls_all_week" map entry that provideFavoritesRepository uses, paired
        // with the "contact_favorites" source instead of "contacts_all".
        return new FavoritesPresenter((PagedListView) map.get("calls_all_week"), map.get("contact_favorites"));
    }

    @Provides
    @Main
    public static FilterInteractor provideAllCallsRepository(Map<String, Source> map, BlockedContactDao blockedContactDao, CallerIdDao callerIdDao, PhoneNumberFormatter phoneNumberFormatter) {
        return new FilterInteractor((PagedListView) map.get("calls_all_all"), blockedContactDao, callerIdDao, phoneNumberFormatter);
    }

    @Binds
    public abstract RtlController bindRtlController(DirectionalIndexMapper mapper);
}
