/*
 * Serializable value object describing a shared cargo entry: an int image source, a title, two tag
 * strings, the current and original price as text, and a position string.
 */
package com.nordenex.biss.data.shareMessage;

import java.io.Serializable;

public class ShareCargo implements Serializable{
    /**
     * An int, not a path or URL.
     */
    private int picSource;
    private String shareTitle;
    private String cargoTag01;
    private String cargoTag02;
    /*
    * 价格，价格范围
    * */
    private String price;
    /*
    * 原价
    * */
    private String originPrice;

    /*
    * 地址
    * */
    private String position;

    /**
     * Parameters follow field order, and six of them in a row are Strings, so swapping two at a
     * call site still compiles and silently stores them in the wrong fields.
     */
    public ShareCargo(int picSource, String shareTitle, String cargoTag01, String cargoTag02, String price, String originPrice, String position) {
        this.picSource = picSource;
        this.shareTitle = shareTitle;
        this.cargoTag01 = cargoTag01;
        this.cargoTag02 = cargoTag02;
        this.price = price;
        this.originPrice = originPrice;
        this.position = position;
    }

    public int getPicSource() {
        return picSource;
    }

    public void setPicSource(int picSource) {
        this.picSource = picSource;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getCargoTag01() {
        return cargoTag01;
    }

    public void setCargoTag01(String cargoTag01) {
        this.cargoTag01 = cargoTag01;
    }

    public String getCargoTag02() {
        return cargoTag02;
    }

    public void setCargoTag02(String cargoTag02) {
        this.cargoTag02 = cargoTag02;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Prices stay plain text, which lets price hold a range; nothing compares it with originPrice.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Like every setter here, replaces one field without validation.
     */
    public void setPosition(String position) {
        this.position = position;
    }
}
