/*
 * Shared, process-wide mutable state in static fields: the login token that HttpHelper sends as a
 * header, location, area and industry lists with their child lists, and the current user's profile
 * and card. Nothing synchronizes access, so readers see whatever was last assigned.
 */
package com.nordenex.biss.common;

import com.nordenex.biss.callback.GetAreaCallback;
import com.nordenex.biss.callback.GetIndustryCallback;
import com.nordenex.biss.callback.GetUserInfoCallback;

import java.util.ArrayList;
import java.util.List;

public class AppData {
    public static String token="";
    public static boolean loggedIn;

    public static double latitude;
    public static double longitude;
    public static String address="";

    /**
     * Created empty at class load, so callers can iterate before any data arrives.
     */
    public static List<GetAreaCallback.DataBean> areaList = new ArrayList<>();
    public static List<GetAreaCallback.DataBean.ChildrenBean> areaChildrenList = new ArrayList<>();
    public static List<GetIndustryCallback.DataBean> industryList = new ArrayList<>();
    public static List<GetIndustryCallback.DataBean.ChildrenBean> industryChildrenList = new ArrayList<>();

    public static GetUserInfoCallback.DataBean.UserInfoBean userInfo;
    public static GetUserInfoCallback.DataBean.CardInfoBean cardInfo;


    public static boolean firstLaunch;
}
