/*
 * Immutable bundle passed with the "start_call" tag: the number, its call data and the incoming
 * flag.
 */
package app.data.model;

import com.eltaria.recorder.android9.calls.data.CallData;

public class StartCallData {
    public final String number;
    public final CallData info;
    public final boolean incoming;

    public StartCallData(String number, CallData info, boolean incoming) {
        this.number = number;
        this.info = info;
        this.incoming = incoming;
    }
}
