/*
 * Builds every server URL by appending a fixed path to one base URL read from the app's string
 * resources. init must run, with any Context, before the first getter is used; until then the
 * prefix is unset. The instance holds no state of its own: both fields are static, so init and
 * getInstance can run in either order.
 */
package com.elsadex.HotWheels.httpService;

import android.content.Context;

import com.elsadex.HotWheels.R;

/**
 * The server's URLs, one getter per endpoint. The base URL is the string resource base_url;
 * each path is the getter's name, and the backend stand-in serves the same names.
 */
public class API {

    /**
     * Created on the first getInstance call; it has no instance fields, so any instance gives the
     * same URLs.
     */
    private static API instance;
    /**
     * Static, so init sets it for every instance at once, and a later init changes every URL built
     * after it.
     */
    private static String baseUrl = "";

    /**
     * Reads base_url; the path is appended with no separator, so the resource must end with its
     * own slash. Example: with base_url "B/", getBanner() returns "B/getBanner".
     */
    public static void init(Context context) {
        baseUrl = context.getString(R.string.base_url);
    }

    /**
     * Returns the one shared instance, making it on first use.
     */
    public static API getInstance() {
        if (instance == null) {
            instance = new API();
        }
        return instance;
    }

    /**
     * The string literal, not the method name, sets the URL, so renaming a method leaves its URL
     * as it is, but editing the literal, case included, changes the endpoint.
     */
    public String AddComplaints() {
        return baseUrl + "AddComplaints";
    }

    public String addAdress() {
        return baseUrl + "addAdress";
    }

    public String addCollection() {
        return baseUrl + "addCollection";
    }

    public String commitImage() {
        return baseUrl + "commitImage";
    }

    public String getAdress() {
        return baseUrl + "getAdress";
    }

    public String getBanner() {
        return baseUrl + "getBanner";
    }

    /**
     * LearnProcessItem holds this reply.
     */
    public String getChildProess() {
        return baseUrl + "getChildProess";
    }

    public String getCity() {
        return baseUrl + "getCity";
    }

    /**
     * Returns a URL, not a number, unlike the reply beans' getCode methods, which return status
     * codes.
     */
    public String getCode() {
        return baseUrl + "getCode";
    }

    public String getComplaintsType() {
        return baseUrl + "getComplaintsType";
    }

    /**
     * CourseVideo and CourseDetailsVideo both read this reply.
     */
    public String getCourseChild() {
        return baseUrl + "getCourseChild";
    }

    public String getGoOrder() {
        return baseUrl + "getGoOrder";
    }

    public String getGoodDetail() {
        return baseUrl + "getGoodDetail";
    }

    public String getHotCourse() {
        return baseUrl + "getHotCourse";
    }

    /**
     * LearnProcess holds this reply.
     */
    public String getLearnPresso() {
        return baseUrl + "getLearnPresso";
    }

    /**
     * MyLearnRecord holds this reply.
     */
    public String getLearnRecord() {
        return baseUrl + "getLearnRecord";
    }

    /**
     * UpgradeVip holds this reply.
     */
    public String getLevelOrder() {
        return baseUrl + "getLevelOrder";
    }

    public String getLoginCode() {
        return baseUrl + "getLoginCode";
    }

    /**
     * MainSupply reads the reply of both this endpoint and getScreenSupply.
     */
    public String getMainSupply() {
        return baseUrl + "getMainSupply";
    }

    public String getNotica() {
        return baseUrl + "getNotica";
    }

    public String getOrderPre() {
        return baseUrl + "getOrderPre";
    }

    public String getReport() {
        return baseUrl + "getReport";
    }

    public String getScore() {
        return baseUrl + "getScore";
    }

    public String getScreenSupply() {
        return baseUrl + "getScreenSupply";
    }

    /**
     * ShopDecoration holds this reply.
     */
    public String getShopDecoration() {
        return baseUrl + "getShopDecoration";
    }

    public String getSignUrl() {
        return baseUrl + "getSignUrl";
    }

    /**
     * LearnNum holds this reply.
     */
    public String getStudyStatistical() {
        return baseUrl + "getStudyStatistical";
    }

    /**
     * SearchBean reads this reply.
     */
    public String getSupply() {
        return baseUrl + "getSupply";
    }

    public String getTable() {
        return baseUrl + "getTable";
    }

    public String getTableStore() {
        return baseUrl + "getTableStore";
    }

    public String getTaoJu() {
        return baseUrl + "getTaoJu";
    }

    public String getTaoWord() {
        return baseUrl + "getTaoWord";
    }

    public String getTeacher() {
        return baseUrl + "getTeacher";
    }

    /**
     * User holds this reply.
     */
    public String getUserMessage() {
        return baseUrl + "getUserMessage";
    }

    /**
     * Asked for when a chapter from getChildProess has an empty sourceUrl.
     */
    public String getVideoUrl() {
        return baseUrl + "getVideoUrl";
    }

    /**
     * Starts with a lower-case l after get, unlike getLoginCode; the literal must stay exactly as
     * written.
     */
    public String getloginPasswd() {
        return baseUrl + "getloginPasswd";
    }

    /**
     * UpdateApp holds this reply.
     */
    public String queryApp() {
        return baseUrl + "queryApp";
    }

    public String queryMyComplaints() {
        return baseUrl + "queryMyComplaints";
    }

    /**
     * PirceEntity reads the price ranges from this reply.
     */
    public String setConfigurationInformation() {
        return baseUrl + "setConfigurationInformation";
    }

    /**
     * The contract of a VIP level order (EditContactActivity): GET reads it, POST saves it.
     */
    public String setContract() {
        return baseUrl + "setContract";
    }

    public String setGoodPay() {
        return baseUrl + "setGoodPay";
    }

    /**
     * Receives a LearnRrecordEntity; AddLeranProcess holds the reply.
     */
    public String setLearnRosed() {
        return baseUrl + "setLearnRosed";
    }

    public String setPay() {
        return baseUrl + "setPay";
    }

    public String setPlaceOrder() {
        return baseUrl + "setPlaceOrder";
    }

    public String setPreview() {
        return baseUrl + "setPreview";
    }

    public String setRegister() {
        return baseUrl + "setRegister";
    }

    public String setScore() {
        return baseUrl + "setScore";
    }

    public String updateAvatar() {
        return baseUrl + "updateAvatar";
    }

    /**
     * Called with PUT; UpdaPassword holds the reply.
     */
    public String updatePassword() {
        return baseUrl + "updatePassword";
    }

    /**
     * Called with PUT and an UpdateUser body; UpdateUserEntity holds the reply.
     */
    public String updateUser() {
        return baseUrl + "updateUser";
    }
}
