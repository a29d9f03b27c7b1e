/*
 * Models a reply in three layers: an int code and a message at the top, then a DataBean holding
 * the level list and a UserDTO, then the per-level entries. Callers reach each level as a
 * LevelConfListBean through getData().getLevelConfList(), and the user's nickname and level
 * through getData().getUserDto(). No field is checked or defaulted here, so an absent part stays
 * null and an absent number stays 0.
 */
package com.elsadex.HotWheels.entity;

import java.util.List;

/**
 * Reply of setPreview: the VIP levels and the user (nickname, level).
 */
public class VIPUser {
    /**
     * The status of the reply; as an int it reads 0 when nothing sets it.
     */
    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stays null if never set, so a caller must check it before iterating.
         */
        private List<LevelConfListBean> levelConfList;
        private UserDTO userDto;

        public List<LevelConfListBean> getLevelConfList() {
            return levelConfList;
        }

        public void setLevelConfList(List<LevelConfListBean> levelConfList) {
            this.levelConfList = levelConfList;
        }

        public UserDTO getUserDto() {
            return userDto;
        }

        public void setUserDto(UserDTO userDto) {
            this.userDto = userDto;
        }

        /**
         * A level; prePayType 1 or 2 with orderCode: the user already holds a prepaid order for it.
         */
        public static class LevelConfListBean {
            private String name;
            private String image;
            private String description;
            /**
             * Kept as a string, like the prices in UpDateVip, so comparing prices requires
             * parsing.
             */
            private String price;
            private int level;
            /**
             * An int flag that is 0 when unset; per the class comment, 1 or 2 goes with a
             * non-empty orderCode.
             */
            private int prePayType;
            private String orderCode;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getPrePayType() {
                return prePayType;
            }

            public void setPrePayType(int prePayType) {
                this.prePayType = prePayType;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }
        }

        public static class UserDTO {
            private String nickname;
            /**
             * An int that reads 0 when unset, so a missing level cannot be told apart from a level
             * of 0.
             */
            private int level;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }
        }
    }
}
