package com.nordenex.biss.data.businessCard;

import java.io.Serializable;

/**
 * Summary of a share card shown in card lists and passed to the detail screen in a Bundle. The
 * head icon and user name given to the constructor are not kept, since nothing reads them.
 */
public class BusinessSimpleCard implements Serializable {
    private String title;
    private String industry;
    private String selectedDate;
    private String acreage;
    private String price;
    private String releaseTime;
    private boolean owner;

    public BusinessSimpleCard(String title, int headIcon, String userName, String industry, String selectedDate,
                              String acreage, String price, String releaseTime, boolean owner) {
        this.title = title;
        this.industry = industry;
        this.selectedDate = selectedDate;
        this.acreage = acreage;
        this.price = price;
        this.releaseTime = releaseTime;
        this.owner = owner;
    }

    public String getTitle() {
        return title;
    }

    public String getIndustry() {
        return industry;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getAcreage() {
        return acreage;
    }

    public String getPrice() {
        return price;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public boolean isOwner() {
        return owner;
    }
}
