/*
 * Decodes the detail reply for one space. data holds the space's ids, kind and rent codes, size,
 * rent, text fields and times. It also holds whether the token's user collected the space, the
 * list of pictures, and the publisher's card as a Serializable bean. Callers read everything
 * through the data getters.
 */
package com.nordenex.biss.callback;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the space detail. collected is for the user of the token; userCardCase is the publisher's card.
 * Gson fills the fields by their JSON names.
 */
public class GetShareDetailCallback {

    private int code;
    private String msg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The ids are plain ints, so a key missing from the reply decodes as 0 rather than null.
         */
        private int userId;
        private int areaId;
        private int districtId;
        private int industryId;
        private int subIndustryId;
        private int rentType;
        private int type;
        /**
         * area and rent are doubles here but ints in ShareDemandMessage. Copying 35.5 into that
         * class needs a cast, and the cast sends 35.
         */
        private double area;
        private double rent;
        private String title;
        /**
         * createTime, shareDays, shareTime and the other time-like values stay raw strings; this
         * class parses no dates.
         */
        private String createTime;
        private String remark;
        private String contact;
        private String contactMobile;
        private String shareDays;
        private String tag;
        private String address;
        private String shareTime;
        /**
         * collected decodes as false when the key is absent, which cannot be told apart from a
         * space that is not collected.
         */
        private boolean collected;
        /**
         * pictures is a list of urls, unlike the single picture of the list replies, and is null
         * when the key is absent.
         */
        private List<PicturesBean> pictures;
        // Only checked for null; its fields are not read.
        private Object user;
        /**
         * The publisher's card has the same seven fields as GetFollowListCallback.ListBean, but
         * the two are separate types, so one cannot be passed where the other is expected.
         */
        private UserCardCaseBean userCardCase;

        public int getUserId() {
            return userId;
        }

        public int getAreaId() {
            return areaId;
        }

        public int getDistrictId() {
            return districtId;
        }

        public int getIndustryId() {
            return industryId;
        }

        public int getSubIndustryId() {
            return subIndustryId;
        }

        public int getRentType() {
            return rentType;
        }

        public int getType() {
            return type;
        }

        public double getArea() {
            return area;
        }

        public double getRent() {
            return rent;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getContact() {
            return contact;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public String getShareDays() {
            return shareDays;
        }

        public String getTag() {
            return tag;
        }

        public String getAddress() {
            return address;
        }

        public String getShareTime() {
            return shareTime;
        }

        public boolean isCollected() {
            return collected;
        }

        public List<PicturesBean> getPictures() {
            return pictures;
        }

        public Object getUser() {
            return user;
        }

        public UserCardCaseBean getUserCardCase() {
            return userCardCase;
        }

        /**
         * Only url is kept for each picture; Gson skips any other key in a picture object.
         */
        public static class PicturesBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * Serializable lets the card travel in a Bundle; this holds only while every field stays
         * an int or a String.
         */
        public static class UserCardCaseBean implements Serializable {

            private int userId;
            private String realName;
            private String telephone;
            private String company;
            private String title;
            private String signature;
            private String avatarUrl;

            public int getUserId() {
                return userId;
            }

            public String getRealName() {
                return realName;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getCompany() {
                return company;
            }

            public String getTitle() {
                return title;
            }

            public String getSignature() {
                return signature;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }
        }
    }
}
