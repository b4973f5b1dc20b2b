/*
 * Banner ad record built from one JSONObject. The constructor passes itself to
 * JsonBinder.fillFields, which fills the fields tagged with @JsonField. The getters then return
 * those values unchanged, and nothing is assigned after construction.
 */
package com.yj.mcsdk.module.ad;

import com.yj.mcsdk.annotation.JsonField;
import com.yj.mcsdk.util.JsonBinder;

import org.json.JSONObject;

//轮播广告
public class AdInfoImpl implements AdInfo {
    @JsonField(value = "ID")
    private int id;

    @JsonField(value = "AdCompany")
    private String adCompany;

    @JsonField(value = "AdTitle")
    private String adTitle;

    @JsonField(value = "ImageUrl")
    private String imageUrl;

    @JsonField(value = "AdUrl")
    private String adUrl;

    @JsonField(value = "UrlCategory")
    private int urlCategory;

    /**
     * amount is kept as a double, while showAmount holds a separate text value from the JSON.
     */
    @JsonField(value = "Amount")
    private double amount;

    @JsonField(value = "ShowAmount")
    private String showAmount;

    public AdInfoImpl(JSONObject jsonObject) {
        // Every field value comes from this call, using the @JsonField tags above; no field is
        // assigned anywhere else in this class.
        JsonBinder.fillFields(jsonObject, this);
    }


    @Override
    public String getAdCompany() {
        return adCompany;
    }

    @Override
    public String getAdTitle() {
        return adTitle;
    }

    @Override
    public String getAdUrl() {
        return adUrl;
    }

    @Override
    public double getAmount() {
        return amount;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getShowAmount() {
        return showAmount;
    }

    @Override
    public int getUrlCategory() {
        return urlCategory;
    }

    @Override
    public String toString() {
        // Prints every field for logging; only adCompany is quoted among the strings.
        return "AdInfoImpl{" +
                ", id='" + id + '\'' +
                ", adCompany='" + adCompany + '\'' +
                ", adTitle=" + adTitle +
                ", imageUrl=" + imageUrl +
                ", adUrl=" + adUrl +
                ", urlCategory=" + urlCategory +
                ", amount=" + amount +
                ", showAmount=" + showAmount +
                '}';
    }
}
