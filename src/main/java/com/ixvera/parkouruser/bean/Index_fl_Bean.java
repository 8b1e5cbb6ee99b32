package com.ixvera.parkouruser.bean;

import java.util.List;

//首页分类及内容
public class Index_fl_Bean {

    /**
     * There is no code field, so success is not read from this reply.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One category: its content text plus the list of articles under it.
     */
    public static class DataBean {

        private String content;
        private List<ContentsBean> contents;

        public String getContent() {
            return content;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }

        public static class ContentsBean {

            private String id;
            private String img;
            private String title;
            /**
             * look is kept as a String, as received.
             */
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
}
