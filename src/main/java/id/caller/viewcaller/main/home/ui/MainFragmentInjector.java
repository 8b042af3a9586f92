/*
 * Sets the two injected fields of MainFragment from providers: injectMembers asks each provider
 * for one value and assigns it through the static helpers, listConfig before rtlController. The
 * static helpers can also set either field directly, since both fields are package-visible.
 */
package id.caller.viewcaller.main.home.ui;

import app.calllog2.SelectionFlag;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragmentInjector implements MembersInjector<MainFragment> {
    private final Provider<SelectionFlag> listConfigProvider;

    private final Provider<RtlController> rtlControllerProvider;

    public MainFragmentInjector(Provider<SelectionFlag> listConfigProvider, Provider<RtlController> rtlControllerProvider) {
        this.listConfigProvider = listConfigProvider;
        this.rtlControllerProvider = rtlControllerProvider;
    }

    public static MembersInjector<MainFragment> create(Provider<SelectionFlag> listConfigProvider, Provider<RtlController> rtlControllerProvider) {
        return new MainFragmentInjector(listConfigProvider, rtlControllerProvider);
    }

    /**
     * Each call asks the providers again, so whether the fragment gets a shared or a new instance
     * depends on the providers.
     */
    @Override
    public void injectMembers(MainFragment instance) {
        injectListConfig(instance, listConfigProvider.get());
        injectRtlController(instance, rtlControllerProvider.get());
    }

    public static void injectListConfig(MainFragment instance, SelectionFlag listConfig) {
            instance.listConfig = listConfig;
        }

    public static void injectRtlController(MainFragment instance, RtlController rtlController) {
            instance.rtlController = rtlController;
        }
}
