package com.ixvera.parkouruser.bean;

//登陆
public class login_Bean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * uid is kept as a string, so leading zeros and values past the int range survive.
         */
        private String uid;
        private String logo;
        private String nickname;

        public String getUid() {
            return uid;
        }

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
