package com.ixvera.parkouruser.bean;

import java.util.List;

//分类文章列表
public class Show_xq_all_Bean {

    /**
     * code and msg have no getters; only data is read.
     */
    private int code;
    private String msg;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * An article row: the same fields as a home category's article.
     */
    public static class DataBean extends Index_fl_Bean.DataBean.ContentsBean {
    }
}
