package com.ixvera.parkouruser.bean;

//关于我们
public class aboutus_Bean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        /**
         * The field keeps the name test; the getter and the reply key both use it.
         */
        private String test;

        public String getImg() {
            return img;
        }

        public String getTest() {
            return test;
        }
    }
}
