/*
 * Response holder with a code, a message and a DataBean of four counts. DataBean instances are
 * built from JSON text with Gson, either directly or from the value under one key of an enclosing
 * object.
 */
package com.nordenex.biss.callback;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterCallback {

    private int code;
    private String     msg;
    private DataBean   data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int collectionNum;
        private int spaceNum;
        private int followingNum;
        private int browseNum;

        public static DataBean objectFromData(String str) {

            // Gson fills fields by matching names, and any count absent from the JSON stays 0.
            return new Gson().fromJson(str, DataBean.class);
        }

        public static DataBean objectFromData(String str, String key) {

            try {
                // For example, with str {"data":{"browseNum":3}} and key "data", getString returns
                // the nested object as JSON text, giving a DataBean with browseNum 3 and the other
                // counts 0.
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public int getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(int collectionNum) {
            this.collectionNum = collectionNum;
        }

        public int getSpaceNum() {
            return spaceNum;
        }

        public void setSpaceNum(int spaceNum) {
            this.spaceNum = spaceNum;
        }

        public int getFollowingNum() {
            return followingNum;
        }

        public void setFollowingNum(int followingNum) {
            this.followingNum = followingNum;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }
    }
}
