/*
 * Serializable value object for a shared listing: an int image source, a title, the release time
 * and address as text, and the chosen tags.
 */
package com.nordenex.biss.data.shareMessage;

import java.io.Serializable;
import java.util.List;

public class ShareMessage implements Serializable {
    /*
    * 图片缩略图显示
    * */
    private int shareShopResource;
    /*
    * 标题
    * */
    private String shareMessageTitle;
    /*
    * 发布时间
    * */
    private String shareReleaseTime;
    /*
    * 场地地址
    * */
    private String shareSpaceAddress;

    /*
    * 选择的标签
    * */
    private List<String> shareTagList;

    /**
     * Stores the tag list reference as given, so later changes to the caller's list show through
     * this object.
     */
    public ShareMessage(int shareShopResource, String shareMessageTitle, String shareReleaseTime, String shareSpaceAddress, List<String> shareTagList) {
        this.shareShopResource = shareShopResource;
        this.shareMessageTitle = shareMessageTitle;
        this.shareReleaseTime = shareReleaseTime;
        this.shareSpaceAddress = shareSpaceAddress;
        this.shareTagList = shareTagList;
    }

    public int getShareShopResource() {
        return shareShopResource;
    }

    public void setShareShopResource(int shareShopResource) {
        this.shareShopResource = shareShopResource;
    }

    public String getShareMessageTitle() {
        return shareMessageTitle;
    }

    public void setShareMessageTitle(String shareMessageTitle) {
        this.shareMessageTitle = shareMessageTitle;
    }

    /**
     * The release time is kept as a string and never parsed, so any format the caller passes is
     * stored unchanged.
     */
    public String getShareReleaseTime() {
        return shareReleaseTime;
    }

    public void setShareReleaseTime(String shareReleaseTime) {
        this.shareReleaseTime = shareReleaseTime;
    }

    public String getShareSpaceAddress() {
        return shareSpaceAddress;
    }

    public void setShareSpaceAddress(String shareSpaceAddress) {
        this.shareSpaceAddress = shareSpaceAddress;
    }

    /**
     * Returns the stored list itself, so callers can change the tags in place.
     */
    public List<String> getShareTagList() {
        return shareTagList;
    }

    /**
     * Serializing the object succeeds only if the list set here is itself serializable, as
     * ArrayList is.
     */
    public void setShareTagList(List<String> shareTagList) {
        this.shareTagList = shareTagList;
    }

}
