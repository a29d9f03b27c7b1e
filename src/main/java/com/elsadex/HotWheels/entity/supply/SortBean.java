/*
 * Holds one left row of the official supply screen: a top-level category's id and name, its child
 * categories with their pictures, and whether the row is selected.
 */
package com.elsadex.HotWheels.entity.supply;

import java.util.List;

/**
 * A left row of the official supply screen: a top-level category and its children.
 */
public class SortBean {

    private int bigSortId;
    private String bigSortName;
    /**
     * list and isSelected are public and have no accessors, so they are read and written directly;
     * isSelected starts false.
     */
    public List<ListBean> list;
    public boolean isSelected;

    public int getBigSortId() {
        return bigSortId;
    }

    public void setBigSortId(int bigSortId) {
        this.bigSortId = bigSortId;
    }

    public String getBigSortName() {
        return bigSortName;
    }

    public void setBigSortName(String bigSortName) {
        this.bigSortName = bigSortName;
    }

    public static class ListBean {

        /**
         * These two have setters but no getters, so readers use the public fields.
         */
        public int smallSortId;
        public String smallSortName;
        private MainSupply.ImageDTO imageDTO;

        public void setSmallSortId(int smallSortId) {
            this.smallSortId = smallSortId;
        }

        public void setSmallSortName(String smallSortName) {
            this.smallSortName = smallSortName;
        }

        public MainSupply.ImageDTO getImageDTO() {
            return imageDTO;
        }

        public void setImageDTO(MainSupply.ImageDTO imageDTO) {
            this.imageDTO = imageDTO;
        }
    }
}
