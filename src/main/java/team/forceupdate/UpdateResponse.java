/*
 * Wraps the configuration carried under the JSON key data.
 */
package team.forceupdate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

final public class UpdateResponse {

    @Expose
    @SerializedName("data")
    public ForceUpdateInfo data;

    public UpdateResponse(ForceUpdateInfo data) {
        this.data = data;
    }

    /**
     * Leaves data null.
     */
    public UpdateResponse() {}
}
