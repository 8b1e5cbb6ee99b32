/*
 * Holds the server response for the first sports-file page: a status code, a message and a
 * DataBean with six string totals. They are flat-ground length and time, stair length and time, a
 * step count and a distance, and the field notes say the last two cover two months. Every field
 * has a plain getter and setter, and no value is parsed or checked here.
 */
package com.ixvera.parkouruser.bean;

import java.io.Serializable;

//第一页  总次数总时长
public class Sports_file_one implements Serializable{

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean does not implement Serializable itself, so Java serialization of the outer object
     * succeeds only while data is null.
     */
    public static class DataBean {

        /**
         * All totals stay strings, so callers do any number formatting or arithmetic themselves.
         */
        private String p_length;//平地总长                    [平地]
        private String p_time;//平地总时间
        private String j_length;//阶梯总长                  [楼梯]
        private String j_time;//阶梯总时间
        private String bushu;//两个月总步数                  [步数]
        private String length;//两个月总距离                  [公里]

        /**
         * Prints raw values without quotes, so an unset field appears as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "p_length=" + p_length +
                    ", p_time=" + p_time +
                    ", j_length=" + j_length +
                    ", j_time=" + j_time +
                    ", bushu=" + bushu +
                    ", length=" + length +
                    '}';
        }

        public String getP_length() {
            return p_length;
        }

        public void setP_length(String p_length) {
            this.p_length = p_length;
        }

        public String getP_time() {
            return p_time;
        }

        public void setP_time(String p_time) {
            this.p_time = p_time;
        }

        public String getJ_length() {
            return j_length;
        }

        public void setJ_length(String j_length) {
            this.j_length = j_length;
        }

        public String getJ_time() {
            return j_time;
        }

        public void setJ_time(String j_time) {
            this.j_time = j_time;
        }

        public String getBushu() {
            return bushu;
        }

        public void setBushu(String bushu) {
            this.bushu = bushu;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }
    }
}
