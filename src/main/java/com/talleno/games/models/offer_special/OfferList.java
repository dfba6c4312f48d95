/*
 * One special offer as the API sends it: name, icon and link, plus preview_text mapped to
 * previewText. Any key missing from the JSON leaves its field null.
 */
package com.talleno.games.models.offer_special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferList {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("preview_text")
    @Expose
    private String previewText;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getPreviewText() {
        return previewText;
    }
}
