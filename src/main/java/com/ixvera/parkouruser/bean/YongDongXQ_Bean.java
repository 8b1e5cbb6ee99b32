package com.ixvera.parkouruser.bean;

//运动详情
public class YongDongXQ_Bean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * p_img and logo are two separate image strings.
         */
        private String p_img;
        private String logo;
        private String nickname;
        private String dateline;
        private String length;
        /**
         * length, energy, avg_sd and l_time arrive as strings; convert them before computing.
         */
        private String energy;
        private String avg_sd;
        private String l_time;
        /**
         * type is a string, so compare it as a string, not as an int.
         */
        private String type;

        public String getP_img() {
            return p_img;
        }

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getDateline() {
            return dateline;
        }

        public String getLength() {
            return length;
        }

        public String getEnergy() {
            return energy;
        }

        public String getAvg_sd() {
            return avg_sd;
        }

        public String getL_time() {
            return l_time;
        }

        public String getType() {
            return type;
        }
    }
}
