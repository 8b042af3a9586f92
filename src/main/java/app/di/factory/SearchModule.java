/*
 * Carries the search parameters given to its constructor (number, type, dialpad) and exposes each
 * as a @Search-scoped, qualified binding, plus a ContactSource chosen from the type. The fields
 * are final, so every binding reflects the constructor arguments for the module's whole lifetime.
 */
package app.di.factory;

import id.caller.viewcaller.features.search.data.ContactSource;
import app.calllog2.ContactRepository;
import app.calllog2.Source;

import dagger.Module;
import dagger.Provides;

import id.caller.viewcaller.di.qualifiers.Dialpad;
import id.caller.viewcaller.di.qualifiers.Type;
import id.caller.viewcaller.di.scopes.Search;

import java.util.Map;

@Module
public class SearchModule {

    public final String number;

    public final boolean dialpad;

    public final int type;

    public SearchModule(String number, int type, boolean dialpad) {
        this.number = number;
        this.type = type;
        this.dialpad = dialpad;
    }

    @Search
    @Provides
    public ContactSource provideSearchSource(Map<String, Source> map, ContactRepository contactRepository) {
        // Type 0 searches all contacts; any other type goes through the repository
        if (this.type == 0) {
            // The "contacts_all" entry is the SelectedItemsSource registered by CallLogModule;
            // this cast requires that entry to be a ContactSource, and a missing key returns null,
            // which SearchProviderFactory then rejects.
            return (ContactSource)map.get("contacts_all");
        }
        return contactRepository;
    }

    @Dialpad
    @Search
    @Provides
    public boolean provideDialpad() {
        return this.dialpad;
    }

    @Type
    @Search
    @Provides
    public int provideType() {
        return this.type;
    }

    @id.caller.viewcaller.di.qualifiers.Number
    @Search
    @Provides
    public String provideNumber() {
        return this.number;
    }
}
