package com.nordenex.biss.callback;

/**
 * Reply of rebinding the phone number: the number now bound.
 * Gson fills the fields by their JSON names.
 */
public class GetChangeBindingNumCallback {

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

        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
