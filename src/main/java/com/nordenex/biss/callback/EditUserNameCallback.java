package com.nordenex.biss.callback;

/**
 * Reply of a nickname change: the name now stored.
 * Gson fills the fields by their JSON names.
 */
public class EditUserNameCallback {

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

        private String username;

        public String getUsername() {
            return username;
        }
    }
}
