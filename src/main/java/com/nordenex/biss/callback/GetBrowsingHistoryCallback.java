/*
 * Holds the browsing history reply as nested Gson-filled classes. data pairs a total with one page
 * of entries. Each entry wraps a single shareSpaceDetail, which carries the space's ids, type
 * codes, rent, tag, title and one cover picture. There are only getters, so a decoded instance is
 * read as it arrived.
 */
package com.nordenex.biss.callback;

import java.util.List;

/**
 * Reply of the browsing history: one page of entries, each holding the space browsed.
 * Gson fills the fields by their JSON names.
 */
public class GetBrowsingHistoryCallback {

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
         * total is decoded separately from list, so it need not equal list.size().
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
             * The space sits one level below each entry, so a title is read as
             * getShareSpaceDetail().getTitle(); if the key is absent this is null.
             */
            private ShareSpaceDetailBean shareSpaceDetail;

            public ShareSpaceDetailBean getShareSpaceDetail() {
                return shareSpaceDetail;
            }

            public static class ShareSpaceDetailBean {

                private int spaceId;
                private int deleteUserId;
                private int type;
                private int rentType;
                /**
                 * rent is decoded as a double, so a fractional value such as 12.5 is kept here,
                 * while ShareDemandMessage holds rent as an int.
                 */
                private double rent;
                private String tag;
                private String title;
                /**
                 * picture is a single object holding one url, not a list, and is null when the
                 * reply omits it.
                 */
                private PictureBean picture;

                public int getSpaceId() {
                    return spaceId;
                }

                public int getDeleteUserId() {
                    return deleteUserId;
                }

                public int getType() {
                    return type;
                }

                public int getRentType() {
                    return rentType;
                }

                public double getRent() {
                    return rent;
                }

                public String getTag() {
                    return tag;
                }

                public String getTitle() {
                    return title;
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
}
