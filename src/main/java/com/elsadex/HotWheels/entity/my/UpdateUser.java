/*
 * Carries the edited profile sent as the body of updateUser, with the same field names as
 * User.DataBean except for the avatar.
 */
package com.elsadex.HotWheels.entity.my;

/**
 * The body of updateUser (PUT): the edited profile; avatar is the contentId of an uploaded
 * picture, "0" for none.
 */
public class UpdateUser {

    private String nickname;
    private String realname;
    /**
     * Same int type as User.DataBean.gender, so a loaded profile's value can be copied straight
     * across.
     */
    private int gender;
    private String idCard;
    private String address;
    /**
     * Unlike User.DataBean, which holds avatarUrl, this field takes an id, so a loaded profile's
     * picture link cannot be sent back in it.
     */
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
