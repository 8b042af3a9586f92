// Stand-in for Trianglify-Android's Palette (com.sdsmdg.kd.trianglify.models.Palette), which no
// registry serves. Holds the colours the background is painted with.
package com.sdsmdg.kd.trianglify.models;

/**
 * The colours of a TrianglifyView, in order.
 */
public class Palette {
    private final int[] colors;

    public Palette(int[] colors) {
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }
}
