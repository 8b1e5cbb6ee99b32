package com.ixvera.parkouruser.bean;

import java.util.List;

//分类文章列表
public class Show_xq_all_Bean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String img;
        private String title;
        private String look;
        private String content;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getLook() {
            return look;
        }

        public String getContent() {
            return content;
        }
    }
}
