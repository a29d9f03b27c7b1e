/*
 * Holds one getUserMessage reply: an outer status code and message wrapping a single profile. The
 * profile mixes display fields (nickname, avatar link, level title), personal details whose names
 * match UpdateUser's fields, and a flag for the hot-word tool.
 */
package com.elsadex.HotWheels.entity.my;

/**
 * The reply of getUserMessage: the profile of the logged-in user.
 */
public class User {

    private int code;
    private String message;
    /**
     * A single profile, not a list; null until setData is called.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String nickname;
        /**
         * A ready link to the picture; UpdateUser.avatar takes an id instead, so this value cannot
         * be sent back as it is.
         */
        private String avatarUrl;
        private String realname;
        /** 1 male, 2 female, 0 not set. */
        private int gender;
        /**
         * Kept as a String so leading zeros and any letter survive; do not turn it into a number.
         */
        private String idCard;
        private String address;
        /** Whether the user's level has the hot-word tool. */
        private boolean allowHot;
        /**
         * Display name of the user's level; allowHot, not this title, is the value to test for the
         * hot-word tool.
         */
        private String levelTitle;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isAllowHot() {
            return allowHot;
        }

        public void setAllowHot(boolean allowHot) {
            this.allowHot = allowHot;
        }

        public String getLevelTitle() {
            return levelTitle;
        }

        public void setLevelTitle(String levelTitle) {
            this.levelTitle = levelTitle;
        }
    }
}
