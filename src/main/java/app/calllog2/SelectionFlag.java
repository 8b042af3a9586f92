/*
 * Holds one on/off value that is false until set and is reported as the lock state.
 * SelectionManager sets it from the current selection.
 */
package app.calllog2;

import id.caller.viewcaller.components.LockStateProvider;
import id.caller.viewcaller.di.scopes.Main;

import javax.inject.Inject;

@Main
public class SelectionFlag implements LockStateProvider {
    private boolean enabled;

    @Inject public SelectionFlag() {}
    private boolean readEnabled() {
        return enabled;
    }
    @Override
    public boolean isLocked() {
        return readEnabled();
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
