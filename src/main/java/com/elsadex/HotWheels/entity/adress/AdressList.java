/*
 * Models a reply that carries a list of saved addresses. Each entry is a DataBean with the same
 * fields as AdressEntity, except that its id is a plain int. The two types share no parent, so
 * turning an entry into an AdressEntity is a field-by-field copy. The list stays null if the reply
 * never sets it.
 */
package com.elsadex.HotWheels.entity.adress;

import java.util.List;

/**
 * Reply of getAdress: the user's receiving addresses.
 */
public class AdressList {
    private int code;
    private String message;
    /**
     * A top-level list, unlike the single object in Adress; it may be empty or null, so check it
     * before indexing.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A plain int here, while AdressEntity's id is an Integer; an unset id reads as 0.
         */
        private int id;
        private String name;
        private String phone;
        /**
         * Region ids and names come in pairs for three levels: province, city and the
         * countyId/country pair. They are declared in a different order from AdressEntity.
         */
        private int provinceId;
        private String province;
        private int cityId;
        private String city;
        private int countyId;
        private String country;
        private String detail;
        /**
         * An int flag copied as given; nothing here ensures that only one entry in the list is
         * marked as default.
         */
        private int isDefault;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getCountyId() {
            return countyId;
        }

        public void setCountyId(int countyId) {
            this.countyId = countyId;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
