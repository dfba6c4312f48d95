/*
 * One preview picture of an offer, holding only its file; being Serializable, it can be put into
 * an Intent or a Bundle.
 */
package com.talleno.games.models.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PreviewImageData implements Serializable {
    @SerializedName("file")
    @Expose
    private String file;

    public String getFile() {
        return file;
    }
}
