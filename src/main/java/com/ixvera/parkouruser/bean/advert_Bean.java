package com.ixvera.parkouruser.bean;

//广告
public class advert_Bean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        /**
         * title and join are both plain strings and stay null if the reply lacks them.
         */
        private String join;

        public String getTitle() {
            return title;
        }

        public String getJoin() {
            return join;
        }
    }
}
