package com.elsadex.HotWheels.entity.my;

/**
 * queryApp reply: the newest app version.
 */
public class UpdateApp {

    private int code;
    private DataSsonBill data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataSsonBill getData() {
        return data;
    }

    public void setData(DataSsonBill data) {
        this.data = data;
    }

    public static class DataSsonBill {

        private String resourceUrl;
        private String versionDesc;
        private boolean isForceUpdate;
        private int versionCode;

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public boolean isIsForceUpdate() {
            return isForceUpdate;
        }

        public void setIsForceUpdate(boolean isForceUpdate) {
            this.isForceUpdate = isForceUpdate;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }
    }
}
