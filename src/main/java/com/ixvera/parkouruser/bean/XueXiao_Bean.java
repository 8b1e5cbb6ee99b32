package com.ixvera.parkouruser.bean;

import java.util.List;

//学校列表
public class XueXiao_Bean {

    /**
     * No code field: the result code of this reply is never read.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
