/*
 * Serializable value object for a shared offer: title, flag and content text, a from-time and a
 * to-time each with two companion strings, a principle string, and three int image sources. Every
 * value is stored as given; nothing parses, orders or validates them.
 */
package com.nordenex.biss.data.shareMessage;

import java.io.Serializable;

public class ShareMethod implements Serializable{
    /*
    * 标题
    * */
    private String shareTitle;
    /*
    * 标签
    * */
    private String shareFlag;
    /*
    * 内容
    * */
    private String shareContent;
    /*
    * 从...时间
    * */
    private String shareFrom;
    /**
     * Companions to shareFrom; the code keeps these three as separate strings and never combines
     * or checks them against each other.
     */
    private String shareFromBefore;
    private String shareFromAfter;

    /*
    * 到...时间
    * */
    private String shareTo;
    /**
     * The same pattern applies to shareTo; no check keeps the to-time after the from-time.
     */
    private String shareToBefore;
    private String shareToAfter;

    private String sharePrinciple;

    /*
    * 图片资源
    * */
    private int sharePhotoSource01;
    /**
     * There are exactly three image slots as separate ints instead of a list, so a fourth image
     * needs a new field, a new constructor parameter and new accessors.
     */
    private int sharePhotoSource02;
    private int sharePhotoSource03;

    /**
     * Thirteen parameters in field order, ten Strings then three ints. With so many adjacent
     * Strings, swapping two at a call site still compiles and stores them in the wrong fields.
     */
    public ShareMethod(String shareTitle, String shareFlag, String shareContent, String shareFrom, String shareFromBefore, String shareFromAfter, String shareTo, String shareToBefore, String shareToAfter, String sharePrinciple, int sharePhotoSource01, int sharePhotoSource02, int sharePhotoSource03) {
        this.shareTitle = shareTitle;
        this.shareFlag = shareFlag;
        this.shareContent = shareContent;
        this.shareFrom = shareFrom;
        this.shareFromBefore = shareFromBefore;
        this.shareFromAfter = shareFromAfter;
        this.shareTo = shareTo;
        this.shareToBefore = shareToBefore;
        this.shareToAfter = shareToAfter;
        this.sharePrinciple = sharePrinciple;
        this.sharePhotoSource01 = sharePhotoSource01;
        this.sharePhotoSource02 = sharePhotoSource02;
        this.sharePhotoSource03 = sharePhotoSource03;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }

    public String getShareFromBefore() {
        return shareFromBefore;
    }

    public void setShareFromBefore(String shareFromBefore) {
        this.shareFromBefore = shareFromBefore;
    }

    public String getShareFromAfter() {
        return shareFromAfter;
    }

    public void setShareFromAfter(String shareFromAfter) {
        this.shareFromAfter = shareFromAfter;
    }

    public String getShareTo() {
        return shareTo;
    }

    public void setShareTo(String shareTo) {
        this.shareTo = shareTo;
    }

    public String getShareToBefore() {
        return shareToBefore;
    }

    public void setShareToBefore(String shareToBefore) {
        this.shareToBefore = shareToBefore;
    }

    public String getShareToAfter() {
        return shareToAfter;
    }

    public void setShareToAfter(String shareToAfter) {
        this.shareToAfter = shareToAfter;
    }

    public String getSharePrinciple() {
        return sharePrinciple;
    }

    /**
     * Principle is free text with no length or content limit.
     */
    public void setSharePrinciple(String sharePrinciple) {
        this.sharePrinciple = sharePrinciple;
    }

    public int getSharePhotoSource01() {
        return sharePhotoSource01;
    }

    public void setSharePhotoSource01(int sharePhotoSource01) {
        this.sharePhotoSource01 = sharePhotoSource01;
    }

    public int getSharePhotoSource02() {
        return sharePhotoSource02;
    }

    public void setSharePhotoSource02(int sharePhotoSource02) {
        this.sharePhotoSource02 = sharePhotoSource02;
    }

    /**
     * The constructor requires all three image values, so a share with fewer images must still
     * pass something for the unused slots.
     */
    public int getSharePhotoSource03() {
        return sharePhotoSource03;
    }

    public void setSharePhotoSource03(int sharePhotoSource03) {
        this.sharePhotoSource03 = sharePhotoSource03;
    }
}
