package com.ixvera.parkouruser.bean;

//我的首页信息
public class User_bean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Only these four fields are read from data.
     */
    public static class DataBean {

        private String nickname;
        private String logo;
        private String sports_count;
        /**
         * sports_count and juli are strings; parse them before any arithmetic.
         */
        private String juli;

        public String getNickname() {
            return nickname;
        }

        public String getLogo() {
            return logo;
        }

        public String getSports_count() {
            return sports_count;
        }

        public String getJuli() {
            return juli;
        }
    }
}
