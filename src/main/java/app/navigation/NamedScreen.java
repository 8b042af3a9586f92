/*
 * Command that names a screen, with an optional Integer request code and arbitrary data.
 * BaseFragmentNavigator.backToRoot builds the fragment from name and data and uses a non-null
 * request code as the container id.
 */
package app.navigation;

import ru.terrakok.cicerone.commands.Command;

public class NamedScreen implements Command {

    private Integer requestCode;
    private String name;
    private Object data;

    public NamedScreen(String name, Integer requestCode, Object data) {
        this.name = name;
        this.requestCode = requestCode;
        this.data = data;
    }

    public Integer getRequestCode() {
        return requestCode;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }
}
