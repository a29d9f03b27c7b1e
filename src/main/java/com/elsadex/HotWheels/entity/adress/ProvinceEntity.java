/*
 * Holds one region row as three strings: id, name and parentId. The ids are text here but ints in
 * CityEntity and City, so comparing across them needs conversion.
 */
package com.elsadex.HotWheels.entity.adress;

/**
 * A region row of the local region table (DBOperatorService).
 */
public class ProvinceEntity {
    private String id;
    private String name;
    private String parentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
