package com.nordenex.biss.callback;

/**
 * Reply of the agreement query: the page's path, relative to the agreement host.
 * Gson fills the fields by their JSON names.
 */
public class GetAgreementCallback {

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

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
