package com.nordenex.biss.callback;

import java.util.List;

/**
 * Reply of a picture upload: the stored picture's id and its url.
 * Gson fills the fields by their JSON names.
 */
public class GetPostFileCallback {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int pictureId;
        private String url;

        public int getPictureId() {
            return pictureId;
        }

        public String getUrl() {
            return url;
        }
    }
}
