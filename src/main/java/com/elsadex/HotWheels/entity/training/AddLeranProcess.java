package com.elsadex.HotWheels.entity.training;

/**
 * setLearnRosed: the reply to a learned video's record.
 */
public class AddLeranProcess {

    private int code;

    public int getCode() {
        return code;
    }
}
