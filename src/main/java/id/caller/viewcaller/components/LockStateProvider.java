/*
 * Supplies one flag telling touch-handling views whether swiping is locked.
 */
package id.caller.viewcaller.components;

public interface LockStateProvider {
    boolean isLocked();
}
