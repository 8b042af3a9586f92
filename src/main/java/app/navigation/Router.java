package app.navigation;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import j.a.a.g.c_2;

/**
 * One instance per component scope. Each method wraps a single screen in a one-element array and
 * passes it to the inherited a.
 */
@Singleton
public class Router extends j.a.a.f_2 {
    @Inject
    public Router() {
    }

    public void goToIndex(int index) {
        a(new c_2[]{new IndexScreen(index)});
    }

    public void goToMessage(String message) {
        a(new c_2[]{new MessageScreen(message)});
    }

    public void goToFile(File file, String name, int requestCode) {
        a(new c_2[]{new FileResultScreen(file, name, requestCode)});
    }

    public void goToNamed(String name, Integer requestCode, Object data) {
        a(new c_2[]{new NamedScreen(name, requestCode, data)});
    }
}
