/*
 * Collects the fields of a share-space message through setters, and its toString renders the whole
 * object as JSON through GsonUtils.object2String. Every field is a primitive, a String or an int
 * array, which keeps it Serializable for a Bundle. Primitive fields that were never set still go
 * out with their defaults, such as 0 or 0.0. Whether null Strings appear in the JSON depends on
 * GsonUtils' Gson settings.
 */
package com.nordenex.biss.data.shareSpace;

import com.nordenex.biss.util.GsonUtils;

import java.io.Serializable;

/**
 * A share-space message: the JSON body of the post and update requests, and the Bundle extra that
 * opens the editing screens with a message to prefill.
 */
public class ShareDemandMessage implements Serializable {
    /**
     * spaceId is a String here, while GetShareListCallback decodes it as an int, so an edited
     * row's id must be converted, e.g. 42 becomes "42".
     */
    private String spaceId;
    private int userId;
    /**
     * isApproved, type and rentType are int codes stored as given; this class checks no range.
     */
    private int isApproved;
    private int type;
    private int rentType;
    private int industryId;
    private int subIndustryId;
    private int areaId;
    private int districtId;
    /**
     * area and rent are ints, so a decoded value such as 35.5 must be cast and is held as 35; a
     * fractional rent cannot be carried by this class.
     */
    private int area;
    private int rent;
    /**
     * latitude and longitude stay 0.0 if never set and are still written out, since Gson
     * serializes primitive fields whatever their value.
     */
    private double latitude;
    private double longitude;
    /**
     * The setter keeps the caller's array itself, not a copy, so changing that array afterwards
     * changes what toString emits; the element type matches pictureId in GetPostFileCallback.
     */
    private int[] pictureIdArr;
    private String title;
    private String tag;
    private String shareTime;
    /**
     * shareTime and shareDays are free strings sent as given; no format is checked here.
     */
    private String shareDays;
    private String intention;
    private String address;
    private String contact;
    private String contactMobile;
    private String remark;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setIsApproved(int isApproved) {
        this.isApproved = isApproved;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public int getSubIndustryId() {
        return subIndustryId;
    }

    public void setSubIndustryId(int subIndustryId) {
        this.subIndustryId = subIndustryId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public int getRent() {
        return rent;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPictureIdArr(int[] pictureIdArr) {
        this.pictureIdArr = pictureIdArr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getShareDays() {
        return shareDays;
    }

    public void setShareDays(String shareDays) {
        this.shareDays = shareDays;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String toString() {
        // The returned text is the Gson JSON of all fields, contactMobile included, so logging or
        // concatenating a message writes out that JSON; a readable format here would change what
        // any caller using the string as JSON receives.
        return GsonUtils.object2String(this);
    }
}
