/*
 * Gson model of one identify answer. Fields missing from the JSON keep Java defaults: null, false
 * or 0.
 */
package id.caller.viewcaller.features.id;

import com.google.gson.annotations.SerializedName;

public class IdentifyResponse {

    @SerializedName("name")
    public String name;

    @SerializedName("number")
    public String number;

    @SerializedName("spam")
    public boolean spam;

    @SerializedName("prefix")
    public String prefix;

    @SerializedName("spamCounter")
    public int spamCounter;
}
