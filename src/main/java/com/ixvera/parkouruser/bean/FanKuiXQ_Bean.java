package com.ixvera.parkouruser.bean;

//反馈详情
public class FanKuiXQ_Bean {

    private int code;
    /**
     * msg has no getter and is not read through this class.
     */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id has no getter, so only title, mobile and dateline reach the detail screen.
         */
        private String id;
        private String title;
        private String mobile;
        private String dateline;

        public String getTitle() {
            return title;
        }

        public String getMobile() {
            return mobile;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
