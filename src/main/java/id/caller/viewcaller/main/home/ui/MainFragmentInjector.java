package id.caller.viewcaller.main.home.ui;

import app.calllog2.SelectionFlag;

import dagger.MembersInjector;

public final class MainFragmentInjector implements MembersInjector<MainFragment> {
    public static void injectListConfig(MainFragment instance, SelectionFlag listConfig) {
            instance.listConfig = listConfig;
        }

    public static void injectRtlController(MainFragment instance, RtlController rtlController) {
            instance.rtlController = rtlController;
        }
}
