/*
 * Holds the state of one option: its group pid, its name and its skuId, plus two mutable flags,
 * enable and selected.
 */
package com.elsadex.HotWheels.entity.goodchoose;

/**
 * An option chip of the style dialog: a sku of a group (pid).
 */
public class ParameterEntity {

    private int pid;
    private String name;
    private int skuId;
    /**
     * Both flags default to false, so a new option is neither enabled nor selected until a setter
     * runs. The flags are independent, and nothing here stops a disabled option from being
     * selected.
     */
    private boolean enable;
    private boolean selected;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
