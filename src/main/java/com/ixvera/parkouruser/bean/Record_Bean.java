package com.ixvera.parkouruser.bean;

import java.util.List;

//我的运动记录  按月
public class Record_Bean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One month group: month, count and length are strings, and xq lists that month's records.
     */
    public static class DataBean {

        private String month;
        private String count;
        /**
         * This length belongs to the month; each XqBean carries its own length as well.
         */
        private String length;
        private List<XqBean> xq;

        public String getMonth() {
            return month;
        }

        public String getCount() {
            return count;
        }

        public String getLength() {
            return length;
        }

        public List<XqBean> getXq() {
            return xq;
        }

        /**
         * One record inside the month group, identified by its string id.
         */
        public static class XqBean {

            private String id;
            private String logo;
            private String dateline;
            /**
             * avg_sd and l_time arrive as strings; convert them before computing.
             */
            private String avg_sd;
            private String length;
            private String l_time;

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getDateline() {
                return dateline;
            }

            public String getAvg_sd() {
                return avg_sd;
            }

            public String getLength() {
                return length;
            }

            public String getL_time() {
                return l_time;
            }
        }
    }
}
