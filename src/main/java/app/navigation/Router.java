package app.navigation;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.terrakok.cicerone.commands.Command;

/**
 * One instance per component scope. Each method wraps a single screen in a one-element array and
 * passes it to the inherited executeCommands.
 */
@Singleton
public class Router extends ru.terrakok.cicerone.Router {
    @Inject
    public Router() {
    }

    public void goToIndex(int index) {
        executeCommands(new Command[]{new IndexScreen(index)});
    }

    public void goToMessage(String message) {
        executeCommands(new Command[]{new MessageScreen(message)});
    }

    public void goToFile(File file, String name, int requestCode) {
        executeCommands(new Command[]{new FileResultScreen(file, name, requestCode)});
    }

    public void goToNamed(String name, Integer requestCode, Object data) {
        executeCommands(new Command[]{new NamedScreen(name, requestCode, data)});
    }

    public void goToScreen(String screenKey) {
        navigateTo(screenKey);
    }

    public void goToScreenWith(String screenKey, Object data) {
        navigateTo(screenKey, data);
    }

    public void goBack() {
        exit();
    }

    public void openScreen(String screenKey) {
        navigateTo(screenKey);
    }

    public void openScreenWithData(String screenKey, Object data) {
        navigateTo(screenKey, data);
    }

    /**
     * Leaves the paywall for the screen that opened it.
     */
    public void goToPremium() {
        exit();
    }

    /**
     * Leaves the player for the screen that opened it.
     */
    public void release() {
        exit();
    }
}
