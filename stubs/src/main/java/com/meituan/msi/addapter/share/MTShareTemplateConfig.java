// Stand-in for the MSI container's template data of a mini-program card share (place, deal, hotel, film).
package com.meituan.msi.addapter.share;

public class MTShareTemplateConfig {
    public String address;
    public String landmarkName;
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
    public String hotelScoreDesc;
    public String hotelLevel;
    public String movieCinemaName;
    public String movieName;
    public String movieFilmType;
    public String movieDuration;
    public String moviePlayer;
    public String movieLanguageType;
    public String movieShowDate;
    public String movieScoreOrHeat;
}
