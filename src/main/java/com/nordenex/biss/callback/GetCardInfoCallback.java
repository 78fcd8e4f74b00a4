package com.nordenex.biss.callback;

/**
 * Reply of the card calls. cardInfo.fans tells whether the user of the token follows the card's owner.
 * Gson fills the fields by their JSON names.
 */
public class GetCardInfoCallback {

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

        private CardInfoBean cardInfo;

        public CardInfoBean getCardInfo() {
            return cardInfo;
        }

        public static class CardInfoBean {

            private boolean fans;

            public boolean isFans() {
                return fans;
            }
        }
    }
}
