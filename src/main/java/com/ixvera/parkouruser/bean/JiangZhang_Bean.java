package com.ixvera.parkouruser.bean;

import java.util.List;

//奖章列表
public class JiangZhang_Bean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id has no getter; the medal grid uses only name and img.
         */
        private String id;
        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }
    }
}
