// Stand-in for UpdateAppUtils' UpdateConfig (not served by any registry): the update options the app sets.
package model;

public class UpdateConfig {

    private boolean checkWifi;
    private boolean needCheckMd5;
    private int notifyImgRes;
    private boolean force;

    /** Accepted; the stand-in downloads on any network. */
    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    /** Accepted; no md5 is given to check against, so the stand-in checks none. */
    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    /** Accepted; the stand-in shows no notification. */
    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    /** A forced update's dialog can't be dismissed without updating. */
    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }
}
