package com.ixvera.parkouruser.bean;

import java.util.List;

//消息
public class News_Bean {

    private int code;
    private String msg;
    /**
     * data is null until filled and may be empty; check it before reading rows.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String content;
        /**
         * dateline stays the raw string from the reply; nothing here parses it.
         */
        private String dateline;

        public String getContent() {
            return content;
        }

        public String getDateline() {
            return dateline;
        }
    }
}
