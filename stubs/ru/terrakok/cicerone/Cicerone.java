// Stand-in for Cicerone's ru.terrakok.cicerone.Cicerone (string-key API, not served by any registry;
// the decompiled tree named it j.a.a.b_2). Written from the app's callers.
package ru.terrakok.cicerone;

/**
 * Holds one router and the navigator holder that feeds its commands to the screen.
 */
public class Cicerone<T extends BaseRouter> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static <T extends BaseRouter> Cicerone<T> create(T router) {
        return new Cicerone<>(router);
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }

    public T getRouter() {
        return router;
    }
}
