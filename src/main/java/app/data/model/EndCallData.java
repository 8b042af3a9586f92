/*
 * Immutable bundle passed with the "end_call" tag: the number, the incoming flag, the call data
 * and whether the window shows ads.
 */
package app.data.model;

import com.eltaria.recorder.android9.calls.data.CallData;

public class EndCallData {
    public final String number;
    public final boolean incoming;
    public final CallData info;
    public final boolean showAds;

    public EndCallData(String number, boolean incoming, CallData info, boolean showAds) {
        this.number = number;
        this.incoming = incoming;
        this.info = info;
        this.showAds = showAds;
    }
}
