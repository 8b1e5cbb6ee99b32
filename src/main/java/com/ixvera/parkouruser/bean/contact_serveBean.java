package com.ixvera.parkouruser.bean;

//联系客服
public class contact_serveBean {

    private int code;
    /**
     * msg has no getter; only code and data are read.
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

        private String name;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
