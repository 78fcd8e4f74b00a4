/*
 * Decodes the reply that carries a session token, the account in UserInfoBean and the user's own
 * card in CardInfoBean. Unlike the other replies, both inner beans have setters, so the decoded
 * objects can be changed in place after later edits. Each inner bean also has a toString that
 * lists every field.
 */
package com.nordenex.biss.callback;

/**
 * Reply of register, login and password change: the token, the user and the user's card.
 * Gson fills the fields by their JSON names.
 */
public class GetUserInfoCallback {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    /**
     * msg is exposed here next to code, so the server's text can be shown when code is not 200.
     */
    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * token, userInfo and cardInfo are each null when their key is missing from the reply.
         */
        private String token;
        private UserInfoBean userInfo;
        private CardInfoBean cardInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public CardInfoBean getCardInfo() {
            return cardInfo;
        }

        public static class UserInfoBean {

            private int userId;
            private String username;
            private String mobile;
            /**
             * password is decoded as a boolean, so this reply carries no password text, only a
             * true or false flag.
             */
            private boolean password;
            private String avatarUrl;

            public int getUserId() {
                return userId;
            }

            public String getUsername() {
                return username;
            }

            /**
             * The setters let a held copy be updated, for example with the username in
             * EditUserNameCallback or the mobile in GetChangeBindingNumCallback.
             */
            public void setUsername(String username) {
                this.username = username;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public boolean isPassword() {
                return password;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            @Override
            public String toString() {
                // The string holds every field, the mobile number included, so anything that logs
                // this object prints them all.
                return "UserInfoBean{userId=" + userId + ", username=" + username + ", mobile=" + mobile + ", password=" + password + ", avatarUrl=" + avatarUrl + "}";
            }
        }

        /**
         * This card has no userId, unlike the card beans of the follow and detail replies.
         */
        public static class CardInfoBean {

            private String realName;
            private String telephone;
            private String company;
            private String title;
            private String signature;
            private String avatarUrl;

            public String getRealName() {
                return realName;
            }

            /**
             * The setters let the held card be updated to the edited text, since
             * EditCardBaseInfoCallback returns only a code.
             */
            public void setRealName(String realName) {
                this.realName = realName;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }

            @Override
            public String toString() {
                // As with UserInfoBean, every field, the telephone included, appears in the
                // returned string.
                return "CardInfoBean{realName=" + realName + ", telephone=" + telephone + ", company=" + company + ", title=" + title + ", signature=" + signature + ", avatarUrl=" + avatarUrl + "}";
            }
        }
    }
}
