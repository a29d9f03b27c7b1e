/*
 * Reads only the price ranges out of a setConfigurationInformation reply: a code and a list of
 * strings, one per range, kept as the text the reply gives.
 */
package com.elsadex.HotWheels.entity.supply;

import java.util.List;

/**
 * setConfigurationInformation reply read for the price ranges.
 */
public class PirceEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each range stays text, so anything that filters by price has to parse it first.
         */
        private List<String> priceStr;

        public List<String> getPriceStr() {
            return priceStr;
        }

        public void setPriceStr(List<String> priceStr) {
            this.priceStr = priceStr;
        }
    }
}
