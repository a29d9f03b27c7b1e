package com.elsadex.HotWheels.entity;

/**
 * Request body of setGoodPay / setPay. prePayType is boxed so that it is left out unless set (type 3).
 */
public class PayEntiy {
    private int payType;
    private String code;
    private Integer prePayType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getPrePayType() {
        return prePayType;
    }

    public void setPrePayType(Integer prePayType) {
        this.prePayType = prePayType;
    }
}
