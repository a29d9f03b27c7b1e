/*
 * Holds a login reply as nested holders. A status code and message wrap a DataBean with the
 * session token and its validity value. The DataBean also holds a UserBean with a level, a
 * nickname and an avatar url.
 */
package com.elsadex.HotWheels.entity;

public class LoginEntity {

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
         * The token string is held as given, with no trimming or check.
         */
        private String token;
        /**
         * Stored as a long, so values past the int range fit without overflow.
         */
        private long tokenValidity;
        /**
         * Null until setUser runs, so reading the level or nickname needs null checks on both data
         * and user.
         */
        private UserBean user;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getTokenValidity() {
            return tokenValidity;
        }

        public void setTokenValidity(long tokenValidity) {
            this.tokenValidity = tokenValidity;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {

            /**
             * The user's level as a plain int, 0 when never assigned.
             */
            private int level;
            private String nickname;
            private String avatarUrl;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
            }
        }
    }
}
