/*
 * Carries one address as a request. It holds an optional id, three region ids with their three
 * names, a detail line, a contact name and phone, and a default flag. All values pass through
 * setters unchecked.
 */
package com.elsadex.HotWheels.entity.adress;

/**
 * Request body of addAdress: a receiving address (the id only when editing or deleting).
 */
public class AdressEntity {
    /**
     * A boxed Integer, unlike the other ints, so it can stay null; a new address simply leaves it
     * unset.
     */
    private Integer id;
    /**
     * Each region is held twice, as an id and as a name. The province, city and countyId/country
     * pairs should name the same region, and nothing here keeps them in step.
     */
    private int provinceId;
    private int cityId;
    private int countyId;
    private String province;
    private String city;
    private String country;
    /**
     * An int flag rather than a boolean; its allowed values are not fixed here, and it is 0 by
     * default.
     */
    private int isDefault;
    private String detail;
    private String name;
    private String phone;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
