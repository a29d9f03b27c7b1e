/*
 * Pairs a label id with the title shown for it; a new instance holds id 0 and a null title until
 * its setters run.
 */
package com.elsadex.HotWheels.entity.supply;

/**
 * A row of the 全部 popup's first level.
 */
public class ChoosedAll {

    private int labelId;
    private String title;

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
