/*
 * Holds app-wide constants: the log tag, the debug flag and key passed to the chat SDK, the app
 * key header value, content-type header values, and key names for stored user data.
 */
package com.elsadex.HotWheels.base;

public class Config {

    public static final String TAG = "52kf_hotWheels";
    /**
     * Passed as the debug flag when MyApplication starts the VP53 SDK.
     */
    public static final boolean ISDEBUG = true;
    //appKey
    public static final String arg = "YOUR_ARG";//虚拟产品
    public static final String arg1 ="YOUR_ARG1";//实体产品
    public static final String appId ="";
    /**
     * Not final, so it can be reassigned; setOkGo reads it only once, when it builds the common
     * headers at startup.
     */
    public static String APP_KEY = "YOUR_APP_KEY";

    public static final String CONTENT_TYPE_KEY = "Content-Type";
    public static final String CONTENT_TYPE_JSON= "application/json";
    public static final String CONTENT_TYPE_FORM= "application/x-www-form-urlencoded";
    public static final String CONTENT_TYPE_MULTIPART= "multipart/form-data";

    public static final String TOKEN_KEY= "token";
    public static final String HEAD_URL_KEY= "headUrl";
    public static final String USER_NAME_KEY= "userName";
    public static final String LEVEL_KEY= "level";
    public static final String ALL_HOT_WORD_KEY= "allHotWord";

    public static final String TIME_KEY= "time";
    public static final String NEW_MESSAGE_KEY= "new_message";
    public static final String FIRST_CONTACT_SERVICE= "first_contact_service";

    public static final String OAID_KEY= "oaid";



}
