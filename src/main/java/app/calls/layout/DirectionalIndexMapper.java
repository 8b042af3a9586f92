/*
 * Injectable RtlController that works over a fixed count of four positions.
 */
package app.calls.layout;

import app.call.helpers.IntentUtils;

import id.caller.viewcaller.di.scopes.Main;
import id.caller.viewcaller.main.home.ui.RtlController;

import javax.inject.Inject;

@Main
public class DirectionalIndexMapper implements RtlController {
    private final int count = 4;

    @Inject
    public DirectionalIndexMapper() {
    }

    // Mirrors the position when the layout runs right-to-left
    @Override
    public int getRtlPosition(int position) {
        // With count 4, a right-to-left layout maps 0 to 3, 1 to 2 and 3 to 0; there is no range
        // check, so 5 would give -2.
        return IntentUtils.checkRtlLayout() ? count - 1 - position : position;
    }
}
