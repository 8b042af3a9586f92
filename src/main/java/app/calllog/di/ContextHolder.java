/*
 * Singleton that takes an injected Context and keeps no state.
 */
package app.calllog.di;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContextHolder {

    @Inject
    public ContextHolder(Context context) {
    }

}
