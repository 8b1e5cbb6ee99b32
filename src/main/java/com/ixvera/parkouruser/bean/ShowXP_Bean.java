package com.ixvera.parkouruser.bean;

//文章详情
public class ShowXP_Bean {

    /**
     * No code field: the result code of this reply is never read.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String dateline;
        /**
         * look is a string; parse it before comparing it as a number.
         */
        private String look;
        private String img;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getDateline() {
            return dateline;
        }

        public String getLook() {
            return look;
        }

        public String getImg() {
            return img;
        }

        public String getContent() {
            return content;
        }
    }
}
