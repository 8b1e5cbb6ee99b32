package com.ixvera.parkouruser.bean;

import java.util.List;

//轮播图
public class Sowing_map_Bean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Only the image string is read from each entry.
         */
        private String img;

        public String getImg() {
            return img;
        }
    }
}
