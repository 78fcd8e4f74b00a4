/*
 * Holds the area list reply as a two-level tree. Each parent area has an id, a name and a list of
 * child districts, and each district has its own id and name. Gson writes the private fields
 * directly, so there are no setters, and a key missing from the reply leaves 0 or null.
 */
package com.nordenex.biss.callback;

import java.util.List;

/**
 * Reply of the area list: parent areas, each with its districts.
 * Gson fills the fields by their JSON names.
 */
public class GetAreaCallback {

    private int code;
    private String msg;
    /**
     * data is null, not an empty list, when the reply has no data key, so check it before
     * iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int areaId;
        private String name;
        /**
         * children can be null for an area that comes without a children key.
         */
        private List<ChildrenBean> children;

        public int getAreaId() {
            return areaId;
        }

        public String getName() {
            return name;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private int districtId;
            private String name;

            public int getDistrictId() {
                return districtId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
