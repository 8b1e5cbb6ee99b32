package com.ixvera.parkouruser.bean;

import java.util.List;

//我的反馈标题
public class FenKui_Bean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One feedback entry, with its id and title both as Strings.
     */
    public static class DataBean {

        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
