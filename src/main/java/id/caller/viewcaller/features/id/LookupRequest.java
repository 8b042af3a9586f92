/*
 * Body of a lookup request: Gson writes the three final fields under their SerializedName names,
 * so renaming the Java fields leaves the JSON unchanged.
 */
package id.caller.viewcaller.features.id;

import com.google.gson.annotations.SerializedName;

public class LookupRequest {

    @SerializedName("prefix")
    public final String prefix;

    @SerializedName("number")
    public final String number;

    @SerializedName("originalNumber")
    public final String originalNumber;

    public LookupRequest(String prefix, String number, String originalNumber) {
        this.prefix = prefix;
        this.number = number;
        this.originalNumber = originalNumber;
    }
}
