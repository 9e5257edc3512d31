// Stand-in for the share library's template data of a mini-program card (place, deal, hotel, film).
package com.sankuai.android.share.bean;

import java.io.Serializable;

/**
 * Serializable, so ShareBaseBean's parcel carries it whole; every field is a string.
 */
public class MiniProgramBaseBean implements Serializable {
    public String imageUrl;
    public String addressName;
    public String landMarkName;
    public String poiPhone;
    public String poiCategory;
    public String poiStar;
    public String poiPerPrice;
    public String dealPoiName;
    public String dealGroupName;
    public String dealGroupPrice;
    public String dealMarketPrice;
    public String hotelScore;
    public String hotelArea;
    public String hotelDescription;
    public String hotelLevel;
    public String movieName;
    public String filmName;
    public String filmType;
    public String movieDuration;
    public String moviePlayer;
    public String movieLanguageType;
    public String moviePlayTime;
    public String movieScoreOrHeat;
}
