/*
 * Holds one user's card data (an int head icon, a name, a company name, a signature and a share
 * message) as a mutable Serializable bean, with a no-argument constructor, an all-fields
 * constructor and one getter and setter pair per field.
 */
package com.nordenex.biss.data.user;

import java.io.Serializable;

public class UserCard implements Serializable {
    /**
     * The head icon is held as an int, not as an image or a URL, and nothing here checks which
     * value it holds.
     */
    private int userHeadIcon;
    private String userName;
    private String companyName;
    private String userSignature;
    private String userShareMessage;

    /**
     * Leaves every String field null and the icon at 0 until the setters are called.
     */
    public UserCard() {
    }

    public UserCard(int userHeadIcon, String userName, String companyName, String userSignature, String userShareMessage) {
        this.userHeadIcon = userHeadIcon;
        this.userName = userName;
        this.companyName = companyName;
        this.userSignature = userSignature;
        this.userShareMessage = userShareMessage;
    }

    public int getUserHeadIcon() {
        return userHeadIcon;
    }

    public void setUserHeadIcon(int userHeadIcon) {
        this.userHeadIcon = userHeadIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getUserSignature() {
        return userSignature;
    }

    public void setUserSignature(String userSignature) {
        this.userSignature = userSignature;
    }

    public String getUserShareMessage() {
        return userShareMessage;
    }

    public void setUserShareMessage(String userShareMessage) {
        this.userShareMessage = userShareMessage;
    }
}
