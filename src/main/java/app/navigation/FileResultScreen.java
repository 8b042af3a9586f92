/*
 * Command that carries a file, a name and an int request code. All three are set once in the
 * constructor and are only read through getters.
 */
package app.navigation;

import java.io.File;

import ru.terrakok.cicerone.commands.Command;

public class FileResultScreen implements Command {
    private final File file;
    private final int requestCode;
    private final String name;

    public FileResultScreen(File file, String name, int requestCode) {
        this.file = file;
        this.name = name;
        this.requestCode = requestCode;
    }

    public File getFile() {
        return file;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getName() {
        return name;
    }
}
