package app.navigation;

import j.a.a.g.c_2;

/**
 * Command carrying one index, fixed at construction.
 */
public class IndexScreen implements c_2 {
    private int index;

    public IndexScreen(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
