/*
 * Carries four values of a complaint through setters that check nothing: an int type, a phone, a
 * content text and an int sourceId.
 */
package com.elsadex.HotWheels.entity.complaints;

/**
 * 提交投诉 (AddComplaints body): {type, phone, content, sourceId}
 */
public class ComplaintEntity {

    private int type;
    private String phone;
    private String content;
    /**
     * An int, so an unset sourceId reads as 0 rather than as missing.
     */
    private int sourceId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
