package com.elsadex.HotWheels.entity.supply;

/**
 * A right cell of the official supply screen: a group header (viewType 0, position = the group's
 * left row) or a child category (viewType 1, position -1).
 */
public class SortItem {

    public int viewType;
    public String name;
    public int position = -1;
    private int id;
    private MainSupply.ImageDTO imageDTO;

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public MainSupply.ImageDTO getImageDTO() {
        return imageDTO;
    }

    public void setImageDTO(MainSupply.ImageDTO imageDTO) {
        this.imageDTO = imageDTO;
    }
}
