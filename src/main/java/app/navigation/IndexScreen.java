/*
 * Command that holds one int index, set at construction and returned by getIndex.
 */
package app.navigation;

import ru.terrakok.cicerone.commands.Command;

public class IndexScreen implements Command {
    private int index;

    public IndexScreen(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
