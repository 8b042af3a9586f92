/*
 * Module that carries one entry's id and number into InfoSubcomponent and exposes them as
 * Info-scoped bindings qualified with @Id and @Number.
 */
package app.di.factory;

import dagger.Module;
import dagger.Provides;

import id.caller.viewcaller.di.qualifiers.Id;
import id.caller.viewcaller.di.scopes.Info;

@Module
public class InfoModule {

    public final long infoId;
    public final String infoNumber;

    public InfoModule(long id, String number, String label) {
        this.infoId = id;
        this.infoNumber = number;
    }

    @Id
    @Info
    @Provides
    public long provideInfoId() {
        // The primitive long is qualified with @Id so that it cannot clash with other long
        // bindings in the graph.
        return infoId;
    }

    @id.caller.viewcaller.di.qualifiers.Number
    @Info
    @Provides
    public String provideInfoNumber() {
        return infoNumber;
    }
}
