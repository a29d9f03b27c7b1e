/*
 * LastMsg carries a total unread count and a list of per-conversation last-message beans. Each
 * bean holds the display data: avatar, company, unread count, text, time, send state and worker
 * name. Beans are Serializable, so they can be written with Java serialization. They are
 * Comparable, so sorting a list puts the newest time first.
 */
package com.elsadex.HotWheels.entity.wusanservice;

import java.io.Serializable;
import java.util.List;

/**
 * 最后一条消息实体
 */
public class LastMsg {
    /**
     * Stored apart from each bean's unreadNum, and nothing here keeps the total equal to their
     * sum.
     */
    private int unreadTotalNum;
    private List<MsgListBean> msgList ;

    public int getUnreadTotalNum() {
        return unreadTotalNum;
    }

    public void setUnreadTotalNum(int unreadTotalNum) {
        this.unreadTotalNum = unreadTotalNum;
    }

    public List<MsgListBean> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MsgListBean> msgList) {
        this.msgList = msgList;
    }

    public static class MsgListBean implements Serializable,Comparable<MsgListBean> {

        private String arg;
        private String headUrl;//头像
        private String companyName;//公司名称
        private int unreadNum;//未读消息数
        private String msg;
        /**
         * Must hold a whole decimal number, because compareTo parses it with Long.valueOf. A null
         * or non-numeric time throws NumberFormatException while sorting.
         */
        private String time;
        private String sendState;//发送状态
        private String workerName;//客服名称

        /**
         * The arguments follow the field declaration order, with workerName last.
         */
        public MsgListBean(String arg, String headUrl, String companyName, int unreadNum, String msg, String time, String sendState,String workerName) {
            this.arg = arg;
            this.headUrl = headUrl;
            this.companyName = companyName;
            this.unreadNum = unreadNum;
            this.msg = msg;
            this.time = time;
            this.sendState = sendState;
            this.workerName = workerName;
        }

        public String getArg() {
            return arg;
        }

        public void setArg(String arg) {
            this.arg = arg;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getUnreadNum() {
            return unreadNum;
        }

        public void setUnreadNum(int unreadNum) {
            this.unreadNum = unreadNum;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getSendState() {
            return sendState;
        }

        public void setSendState(String sendState) {
            this.sendState = sendState;
        }

        public String getWorkerName() {
            return workerName;
        }

        public void setWorkerName(String workerName) {
            this.workerName = workerName;
        }

        // 按时间倒序
        @Override
        public int compareTo(MsgListBean msgListBean) {
            // The arguments are reversed so larger times sort first. For example, if this time is
            // "200" and the other is "100", Long.compare(100, 200) returns -1, so this bean sorts
            // ahead of the older one.
            return Long.compare(Long.valueOf(msgListBean.getTime()), Long.valueOf(time));
        }
    }
}
