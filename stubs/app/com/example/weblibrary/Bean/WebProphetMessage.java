// Stand-in for the 53KF SDK's WebProphetMessage (not served by any registry): a message preset for a chat.
package com.example.weblibrary.Bean;

public class WebProphetMessage {

    private String img;
    private String msg;
    private String type;

    public void setImg(String img) {
        this.img = img;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WebProphetMessage{type=" + type + ", msg=" + msg + ", img=" + img + "}";
    }
}
