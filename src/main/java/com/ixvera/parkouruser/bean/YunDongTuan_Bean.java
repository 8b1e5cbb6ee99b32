package com.ixvera.parkouruser.bean;

import java.util.List;

//运动团排行
public class YunDongTuan_Bean {

    /**
     * Same shape as PaiHang_Bean but with its own nested types, so rows of one cannot be passed as
     * the other.
     */
    private List<DataBean> data;
    private GrXqBean gr_xq;

    public List<DataBean> getData() {
        return data;
    }

    public GrXqBean getGr_xq() {
        return gr_xq;
    }

    public static class DataBean {

        private String logo;
        private String name;
        private String meter_total;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getMeter_total() {
            return meter_total;
        }
    }

    /**
     * Separate from DataBean because it adds pm.
     */
    public static class GrXqBean {

        private String logo;
        private String name;
        private String pm;
        private String meter_total;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getPm() {
            return pm;
        }

        public String getMeter_total() {
            return meter_total;
        }
    }
}
