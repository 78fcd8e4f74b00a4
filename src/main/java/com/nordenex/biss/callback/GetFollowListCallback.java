/*
 * Decodes the follow list reply. data wraps a list of ListBean, and each ListBean holds one
 * followed user's card: id, real name, phone, company, title, signature and avatar url. ListBean
 * is Serializable, so a row can be put as it is into a Bundle or Intent extra.
 */
package com.nordenex.biss.callback;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the follow list: one page of the cards of the users followed.
 * Gson fills the fields by their JSON names.
 */
public class GetFollowListCallback {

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
         * No total is decoded here, unlike the space and history replies, so this object alone
         * cannot tell how many follows exist beyond the page.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Serializing works because every field is an int or a String; a field of a
         * non-serializable type would make serializing a row fail at runtime.
         */
        public static class ListBean implements Serializable {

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
