/*
 * Holds one offer as Gson reads it from JSON: @SerializedName binds each field to a snake_case
 * key, and @Expose marks it for a Gson instance that skips unmarked fields. Fields are plain
 * values with matching getters and setters and no checks or derived state. The games list matches
 * pending favorite changes by id and rewrites favorite and totalFavorite in place when a user
 * toggles an item. Implementing Serializable lets an instance be written with Java serialization,
 * which also needs any non-null PreviewImageData and ImageDataList objects it holds to be
 * Serializable. toString renders every field on one line.
 */
package com.talleno.games.models.offer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Content implements Serializable{
    /**
     * Compared with equals in GamesFragment.onResume to find the item a stored favorite change
     * belongs to.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("icon")
    @Expose
    private String icon;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * An int field keeps 0 when its key is absent from the JSON, since Gson only writes keys that
     * are present.
     */
    @SerializedName("date_end")
    @Expose
    private int dateEnd;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("preview_image_data")
    @Expose
    private PreviewImageData previewImageData;
    /**
     * Initialised to null and left null when the key is missing, so readers have to check before
     * iterating.
     */
    @SerializedName("image_list")
    @Expose
    private List<String> imageList = null;
    @SerializedName("image_data_list")
    @Expose
    private List<ImageDataList> imageDataList = null;
    @SerializedName("promo_code")
    @Expose
    private String promoCode;
    /**
     * Kept as strings exactly as the JSON sends them; nothing here parses them to numbers.
     */
    @SerializedName("total_action")
    @Expose
    private String totalAction;
    @SerializedName("reward")
    @Expose
    private String reward;
    @SerializedName("preview_text")
    @Expose
    private String previewText;
    @SerializedName("detail_first_text")
    @Expose
    private String detailFirstText;
    @SerializedName("detail_second_text")
    @Expose
    private String detailSecondText;
    @SerializedName("button_first_text")
    @Expose
    private String buttonFirstText;
    @SerializedName("button_second_text")
    @Expose
    private String buttonSecondText;
    @SerializedName("top")
    @Expose
    private int top;
    @SerializedName("super")
    @Expose
    private int _super;
    /**
     * GamesFragment writes 1 for an "on" toggle and 0 otherwise, and changes totalFavorite by one
     * to match.
     */
    @SerializedName("favorite")
    @Expose
    private int favorite;
    /**
     * Stored without bounds, so lowering a count of 0 through the setter gives -1.
     */
    @SerializedName("total_favorite")
    @Expose
    private int totalFavorite;
    /**
     * Named _new because new is a Java keyword; the JSON key stays "new".
     */
    @SerializedName("new")
    @Expose
    private int _new;
    @SerializedName("show_timer")
    @Expose
    private int showTimer;
    /**
     * Both prices are kept as strings, with no parsing or formatting.
     */
    @SerializedName("price_old")
    @Expose
    private String priceOld;
    @SerializedName("price_new")
    @Expose
    private String priceNew;

    /**
     * Gson creates instances through this no-argument constructor, so field initialisers such as
     * the null lists take effect before the JSON is applied.
     */
    public Content() {
    }

    /**
     *
     * @return
     * The id
     */
    public String getId() {
        return id;
    }

    /**
     *
     * @param id
     * The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     *
     * @param icon
     * The icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     *
     * @return
     * The link
     */
    public String getLink() {
        return link;
    }

    /**
     *
     * @param link
     * The link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     *
     * @return
     * The dateEnd
     */
    public int getDateEnd() {
        return dateEnd;
    }

    /**
     *
     * @param dateEnd
     * The date_end
     */
    public void setDateEnd(int dateEnd) {
        this.dateEnd = dateEnd;
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     *
     * @return
     * The previewImageData
     */
    public PreviewImageData getPreviewImageData() {
        return previewImageData;
    }

    /**
     *
     * @param previewImageData
     * The preview_image_data
     */
    public void setPreviewImageData(PreviewImageData previewImageData) {
        this.previewImageData = previewImageData;
    }

    /**
     *
     * @return
     * The imageList
     */
    public List<String> getImageList() {
        return imageList;
    }

    /**
     *
     * @param imageList
     * The image_list
     */
    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    /**
     *
     * @return
     * The imageDataList
     */
    public List<ImageDataList> getImageDataList() {
        return imageDataList;
    }

    /**
     *
     * @param imageDataList
     * The image_data_list
     */
    public void setImageDataList(List<ImageDataList> imageDataList) {
        this.imageDataList = imageDataList;
    }

    /**
     *
     * @return
     * The promoCode
     */
    public String getPromoCode() {
        return promoCode;
    }

    /**
     *
     * @param promoCode
     * The promo_code
     */
    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    /**
     *
     * @return
     * The totalAction
     */
    public String getTotalAction() {
        return totalAction;
    }

    /**
     *
     * @param totalAction
     * The total_action
     */
    public void setTotalAction(String totalAction) {
        this.totalAction = totalAction;
    }

    /**
     *
     * @return
     * The reward
     */
    public String getReward() {
        return reward;
    }

    /**
     *
     * @param reward
     * The reward
     */
    public void setReward(String reward) {
        this.reward = reward;
    }

    /**
     *
     * @return
     * The previewText
     */
    public String getPreviewText() {
        return previewText;
    }

    /**
     *
     * @param previewText
     * The preview_text
     */
    public void setPreviewText(String previewText) {
        this.previewText = previewText;
    }

    /**
     *
     * @return
     * The detailFirstText
     */
    public String getDetailFirstText() {
        return detailFirstText;
    }

    /**
     *
     * @param detailFirstText
     * The detail_first_text
     */
    public void setDetailFirstText(String detailFirstText) {
        this.detailFirstText = detailFirstText;
    }

    /**
     *
     * @return
     * The detailSecondText
     */
    public String getDetailSecondText() {
        return detailSecondText;
    }

    /**
     *
     * @param detailSecondText
     * The detail_second_text
     */
    public void setDetailSecondText(String detailSecondText) {
        this.detailSecondText = detailSecondText;
    }

    /**
     *
     * @return
     * The buttonFirstText
     */
    public String getButtonFirstText() {
        return buttonFirstText;
    }

    /**
     *
     * @param buttonFirstText
     * The button_first_text
     */
    public void setButtonFirstText(String buttonFirstText) {
        this.buttonFirstText = buttonFirstText;
    }

    /**
     *
     * @return
     * The buttonSecondText
     */
    public String getButtonSecondText() {
        return buttonSecondText;
    }

    /**
     *
     * @param buttonSecondText
     * The button_second_text
     */
    public void setButtonSecondText(String buttonSecondText) {
        this.buttonSecondText = buttonSecondText;
    }

    /**
     *
     * @return
     * The top
     */
    public int getTop() {
        return top;
    }

    /**
     *
     * @param top
     * The top
     */
    public void setTop(int top) {
        this.top = top;
    }

    /**
     *
     * @return
     * The _super
     */
    public int getSuper() {
        // The accessor is named getSuper although the field is _super, because the field name
        // cannot be used plainly.
        return _super;
    }

    /**
     *
     * @param _super
     * The super
     */
    public void setSuper(int _super) {
        this._super = _super;
    }

    /**
     *
     * @return
     * The favorite
     */
    public int getFavorite() {
        return favorite;
    }

    /**
     *
     * @param favorite
     * The favorite
     */
    public void setFavorite(int favorite) {
        // Takes any int without checks; the list screen only passes 1 or 0.
        this.favorite = favorite;
    }

    /**
     *
     * @return
     * The totalFavorite
     */
    public int getTotalFavorite() {
        return totalFavorite;
    }

    /**
     *
     * @param totalFavorite
     * The total_favorite
     */
    public void setTotalFavorite(int totalFavorite) {
        // Callers compute the new value themselves, for example getTotalFavorite() + 1 when a
        // favorite is switched on.
        this.totalFavorite = totalFavorite;
    }

    /**
     *
     * @return
     * The _new
     */
    public int getNew() {
        // Returns the int read from the key "new", which is separate from the boolean is_new in
        // the device model.
        return _new;
    }

    /**
     *
     * @param _new
     * The new
     */
    public void setNew(int _new) {
        this._new = _new;
    }

    /**
     *
     * @return
     * The showTimer
     */
    public int getShowTimer() {
        return showTimer;
    }

    /**
     *
     * @param showTimer
     * The show_timer
     */
    public void setShowTimer(int showTimer) {
        this.showTimer = showTimer;
    }

    /**
     *
     * @return
     * The priceOld
     */
    public String getPriceOld() {
        return priceOld;
    }

    /**
     *
     * @param priceOld
     * The price_old
     */
    public void setPriceOld(String priceOld) {
        this.priceOld = priceOld;
    }

    /**
     *
     * @return
     * The priceNew
     */
    public String getPriceNew() {
        return priceNew;
    }

    /**
     *
     * @param priceNew
     * The price_new
     */
    public void setPriceNew(String priceNew) {
        this.priceNew = priceNew;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null prints inside them, so id "7" with no
        // name gives "Content{id='7', name='null', ...". Nested objects and lists print through
        // their own toString.
        return "Content{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", link='" + link + '\'' +
                ", dateEnd=" + dateEnd +
                ", type='" + type + '\'' +
                ", previewImageData=" + previewImageData +
                ", imageList=" + imageList +
                ", imageDataList=" + imageDataList +
                ", promoCode='" + promoCode + '\'' +
                ", totalAction='" + totalAction + '\'' +
                ", reward='" + reward + '\'' +
                ", previewText='" + previewText + '\'' +
                ", detailFirstText='" + detailFirstText + '\'' +
                ", detailSecondText='" + detailSecondText + '\'' +
                ", buttonFirstText='" + buttonFirstText + '\'' +
                ", buttonSecondText='" + buttonSecondText + '\'' +
                ", top=" + top +
                ", _super=" + _super +
                ", favorite=" + favorite +
                ", totalFavorite=" + totalFavorite +
                ", _new=" + _new +
                ", showTimer=" + showTimer +
                ", priceOld='" + priceOld + '\'' +
                ", priceNew='" + priceNew + '\'' +
                '}';
    }
}
