/*
 * Manages the sort and display settings. On first attach it pushes the stored startup screen, name
 * format and sort order from AppConfigPrefs to ListSettingsView. Each show method sends a list of
 * IntPair options, the current selection and a tag to the view. onOptionSelected uses that tag to
 * choose which setting to save and refresh.
 */
package app.settings.presenter;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.R;

import app.navigation.Router;
import app.preferences.AppConfigPrefs;

import id.caller.viewcaller.di.scopes.Settings;
import id.caller.viewcaller.features.settings.presentation.ui.IntPair;

import java.util.ArrayList;

import javax.inject.Inject;

import settings.recorder.view.ListSettingsView;

@Settings
@InjectViewState
public class SortSettingsPresenter extends MvpPresenter<ListSettingsView> {

    private final Router router;
    private final AppConfigPrefs settings;

    @Inject
    public SortSettingsPresenter(Router router, AppConfigPrefs settings) {
        this.router = router;
        this.settings = settings;
    }

    public void showNameFormatOptions(int selected) {
        ArrayList<IntPair> nameFormats = new ArrayList<>();

        // Each IntPair couples the int that gets stored with the string resource shown for it.
        nameFormats.add(new IntPair(0, R.string.first_name_first));
        nameFormats.add(new IntPair(1, R.string.last_name_first));

        getViewState().showDialog(nameFormats, selected, "name_format");
    }

    public void showStartupScreenOptions(int selected) {
        ArrayList<IntPair> startScreens = new ArrayList<>();

        // The list order is not the value order: favorites comes first in the dialog but stores 1,
        // and recents stores 0.
        startScreens.add(new IntPair(1, R.string.favorites));
        startScreens.add(new IntPair(0, R.string.recents));
        startScreens.add(new IntPair(2, R.string.contacts));
        startScreens.add(new IntPair(3, R.string.recorder));

        getViewState().showDialog(startScreens, selected, "startup_screen");
    }

    public void showSortOptions(int selected) {
        ArrayList<IntPair> sortOrders = new ArrayList<>();

        sortOrders.add(new IntPair(0, R.string.first_name));
        sortOrders.add(new IntPair(1, R.string.last_name));

        getViewState().showDialog(sortOrders, selected, "sort_by");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().setStartupScreen(settings.getStartupScreen());
        getViewState().setNameFormat(settings.getDisplayOrder());
        getViewState().setSortBy(settings.getSortOrder());
    }

    public void goBack() {
        router.goBack();
    }

    /**
     * selected is stored as given, with no check against the offered values.
     */
    public void onOptionSelected(int selected, String tag) {

        // An unknown tag falls through every case and changes nothing. A null tag makes the switch
        // on a String throw NullPointerException.
        switch (tag) {
            case "startup_screen":
                // Each case saves the setting first, then updates the view with the same value.
                settings.setStartupScreen(selected);
                getViewState().setStartupScreen(selected);
                break;

            case "sort_by":
                settings.setSortOrder(selected);
                getViewState().setSortBy(selected);
                break;

            case "name_format":
                settings.setDisplayOrder(selected);
                getViewState().setNameFormat(selected);
                break;
        }
    }
}
