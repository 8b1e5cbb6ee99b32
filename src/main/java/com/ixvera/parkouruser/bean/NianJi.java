package com.ixvera.parkouruser.bean;

import java.util.List;

//入学年级列表
public class NianJi {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One grade: a string id paired with its display name, both kept as received.
     */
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
