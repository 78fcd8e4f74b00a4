/*
 * Decodes the industry list reply as a two-level tree. Each parent industry has an id, a name and
 * a list of sub-industries, and each sub-industry has the same two fields.
 */
package com.nordenex.biss.callback;

import java.util.List;

/**
 * Reply of the industry list: parent industries, each with its sub-industries.
 * Gson fills the fields by their JSON names.
 */
public class GetIndustryCallback {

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

        /**
         * Parent and child both name their id industryId, so the value alone does not say which
         * level it came from; keep track of the level where it is read.
         */
        private int industryId;
        private String industryName;
        private List<ChildrenBean> children;

        public int getIndustryId() {
            return industryId;
        }

        public String getIndustryName() {
            return industryName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private int industryId;
            private String industryName;

            public int getIndustryId() {
                return industryId;
            }

            public String getIndustryName() {
                return industryName;
            }
        }
    }
}
