/*
 * Holds one row as an int id, a name string and a value string, with no checks. The id and value
 * are independent fields, and nothing ties one to the other.
 */
package com.elsadex.HotWheels.entity.complaints;

/**
 * 投诉类型选项 (the type wheel's rows)
 */
public class TypeEntity {

    private int id;
    private String name;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
