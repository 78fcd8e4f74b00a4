/*
 * Decodes one page of spaces. data pairs a total with a list of ListBean, each a full space
 * record: ids, type and approval codes, rent and area, coordinates, text fields, timestamps and
 * one cover picture. ListBean has every field of ShareDemandMessage except pictureIdArr. It adds
 * deleteUserId, createTime, updateTime and a picture object, and some number types differ.
 */
package com.nordenex.biss.callback;

import java.util.List;

/**
 * Reply of the space list and the collection list: one page of spaces and the total count.
 * Gson fills the fields by their JSON names.
 */
public class GetShareListCallback {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * total is decoded apart from list, so it can differ from list.size(), for example when
         * the list holds one page.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * spaceId is an int here but a String in ShareDemandMessage; copying a row for editing
             * turns 42 into "42" with String.valueOf.
             */
            private int spaceId;
            private int userId;
            private int type;
            private int rentType;
            /**
             * isApproved is an int code, not a boolean; this class does not interpret its values.
             */
            private int isApproved;
            private int areaId;
            private int districtId;
            private int industryId;
            private int subIndustryId;
            private int deleteUserId;
            /**
             * rent and area are doubles: an area of 35.5 stays 35.5 here, but becomes 35 once cast
             * to the int fields of ShareDemandMessage.
             */
            private double rent;
            private double area;
            /**
             * latitude and longitude default to 0.0 when the reply omits them, which is a real map
             * point rather than a missing marker.
             */
            private double latitude;
            private double longitude;
            private String title;
            private String tag;
            /**
             * shareTime, shareDays, createTime and updateTime are passed through as strings
             * without parsing.
             */
            private String shareTime;
            private String shareDays;
            private String intention;
            private String address;
            private String contact;
            private String contactMobile;
            private String remark;
            private String createTime;
            private String updateTime;
            /**
             * picture holds a single cover url per space, unlike the pictures list of the detail
             * reply, and is null when absent.
             */
            private PictureBean picture;

            public int getSpaceId() {
                return spaceId;
            }

            public int getUserId() {
                return userId;
            }

            public int getType() {
                return type;
            }

            public int getRentType() {
                return rentType;
            }

            public int getIsApproved() {
                return isApproved;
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

            public int getDeleteUserId() {
                return deleteUserId;
            }

            public double getRent() {
                return rent;
            }

            public double getArea() {
                return area;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public String getTitle() {
                return title;
            }

            public String getTag() {
                return tag;
            }

            public String getShareTime() {
                return shareTime;
            }

            public String getShareDays() {
                return shareDays;
            }

            public String getIntention() {
                return intention;
            }

            public String getAddress() {
                return address;
            }

            public String getContact() {
                return contact;
            }

            public String getContactMobile() {
                return contactMobile;
            }

            public String getRemark() {
                return remark;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public PictureBean getPicture() {
                return picture;
            }

            public static class PictureBean {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
