/*
 * Keeps the logged-in user's profile in static fields, so every caller in the process reads and
 * writes one shared copy without creating instances. Values stay until they are set again or the
 * process ends. No synchronization is used.
 */
package com.elsadex.HotWheels.entity;

public class UserLogin {

    private static LoginEntity.DataBean.UserBean user;
    /**
     * The int fields read 0 and isNew reads false until they are set, so an unset value cannot be
     * told apart from a real 0 or false.
     */
    private static int level;
    private static String avatarUrl;
    private static int gender;
    /**
     * Typed as Object, so it holds whatever value is assigned and callers must cast it themselves.
     */
    private static Object saleId;
    private static boolean isNew;

    /**
     * Returns null until setUser is called.
     */
    public static LoginEntity.DataBean.UserBean getUser() {
        return user;
    }

    public static void setUser(LoginEntity.DataBean.UserBean user) {
        UserLogin.user = user;
    }

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int level) {
        UserLogin.level = level;
    }

    public static String getAvatarUrl() {
        return avatarUrl;
    }

    public static void setAvatarUrl(String avatarUrl) {
        UserLogin.avatarUrl = avatarUrl;
    }

    public static int getGender() {
        return gender;
    }

    public static void setGender(int gender) {
        UserLogin.gender = gender;
    }

    public static Object getSaleId() {
        return saleId;
    }

    public static void setSaleId(Object saleId) {
        UserLogin.saleId = saleId;
    }

    public static boolean isIsNew() {
        return isNew;
    }

    public static void setIsNew(boolean isNew) {
        UserLogin.isNew = isNew;
    }
}
