/*
 * Declares the index mapping between pager positions and logical screens.
 */
package id.caller.viewcaller.main.home.ui;

public interface RtlController {

    public int getRtlPosition(int position);
}
