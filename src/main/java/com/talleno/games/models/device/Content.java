/*
 * Gson model holding one boolean read from the JSON key is_new, with a getter and setter.
 */
package com.talleno.games.models.device;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {
    @SerializedName("is_new")
    @Expose
    public boolean isNew;

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
