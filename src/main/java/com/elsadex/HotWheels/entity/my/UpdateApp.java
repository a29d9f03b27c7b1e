/*
 * Holds one queryApp reply: an outer code and message wrapping a single version record with its
 * number, description, download address and force flag.
 */
package com.elsadex.HotWheels.entity.my;

/**
 * The reply of queryApp: the newest app version, where to download it and whether it is forced.
 */
public class UpdateApp {

    private int code;
    private String message;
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

    /**
     * Null until setData is called, so check the reply's code before reading it.
     */
    public static class DataBean {

        /**
         * An int, so it can be compared directly with the installed app's version code.
         */
        private int versionCode;
        private String versionDesc;
        private String resourceUrl;
        /**
         * Its getter is isIsForceUpdate, which puts the is prefix before the field's full name;
         * callers must use that exact name.
         */
        private boolean isForceUpdate;

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public boolean isIsForceUpdate() {
            return isForceUpdate;
        }

        public void setIsForceUpdate(boolean isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }
    }
}
