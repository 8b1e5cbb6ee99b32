/*
 * Holds the server response for the second sports-file page: a status code, a message and a
 * DateBean of seven numbered time and length pairs, which the header note describes as per-day
 * exercise durations. The nested object is reached through getDate, not getData as in
 * Sports_file_one, so code handling both responses must use different accessors. Values are kept
 * as strings with plain getters and setters, and nothing is parsed.
 */
package com.ixvera.parkouruser.bean;

import java.io.Serializable;

//第二页  每一天运动时长
public class Sports_file_two implements Serializable{

    private int code;
    private String msg;
    /**
     * Stays null until setDate is called, so getDate().getTime1() and similar calls need a filled
     * response.
     */
    private DateBean date;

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

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }
    /**
     * Like Sports_file_one.DataBean, DateBean does not implement Serializable, so serializing the
     * outer object works only while date is null.
     */
    public static class DateBean {

        /**
         * Pairs are numbered 7 down to 1 in declaration order. Nothing in this class maps a number
         * to a calendar day, so that meaning lives with whoever fills and reads it.
         */
        private String time7;
        private String length7;
        private String time6;
        private String length6;
        private String time5;
        private String length5;
        private String time4;
        private String length4;
        private String time3;
        private String length3;
        private String time2;
        private String length2;
        private String time1;
        private String length1;

        /**
         * Wraps each value in single quotes, so an unset field prints as 'null', unlike the
         * unquoted output of Sports_file_one.
         */
        @Override
        public String toString() {
            return "DateBean{" +
                    "time7='" + time7 + '\'' +
                    ", length7='" + length7 + '\'' +
                    ", time6='" + time6 + '\'' +
                    ", length6='" + length6 + '\'' +
                    ", time5='" + time5 + '\'' +
                    ", length5='" + length5 + '\'' +
                    ", time4='" + time4 + '\'' +
                    ", length4='" + length4 + '\'' +
                    ", time3='" + time3 + '\'' +
                    ", length3='" + length3 + '\'' +
                    ", time2='" + time2 + '\'' +
                    ", length2='" + length2 + '\'' +
                    ", time1='" + time1 + '\'' +
                    ", length1='" + length1 + '\'' +
                    '}';
        }

        public String getTime7() {
            return time7;
        }

        public void setTime7(String time7) {
            this.time7 = time7;
        }

        public String getLength7() {
            return length7;
        }

        public void setLength7(String length7) {
            this.length7 = length7;
        }

        public String getTime6() {
            return time6;
        }

        public void setTime6(String time6) {
            this.time6 = time6;
        }

        public String getLength6() {
            return length6;
        }

        public void setLength6(String length6) {
            this.length6 = length6;
        }

        public String getTime5() {
            return time5;
        }

        public void setTime5(String time5) {
            this.time5 = time5;
        }

        public String getLength5() {
            return length5;
        }

        public void setLength5(String length5) {
            this.length5 = length5;
        }

        public String getTime4() {
            return time4;
        }

        public void setTime4(String time4) {
            this.time4 = time4;
        }

        public String getLength4() {
            return length4;
        }

        public void setLength4(String length4) {
            this.length4 = length4;
        }

        public String getTime3() {
            return time3;
        }

        public void setTime3(String time3) {
            this.time3 = time3;
        }

        public String getLength3() {
            return length3;
        }

        public void setLength3(String length3) {
            this.length3 = length3;
        }

        public String getTime2() {
            return time2;
        }

        public void setTime2(String time2) {
            this.time2 = time2;
        }

        public String getLength2() {
            return length2;
        }

        public void setLength2(String length2) {
            this.length2 = length2;
        }

        /**
         * time1 with length1 is the last pair. The seven getTimeN and getLengthN methods differ
         * only in the digit, so a caller building a week must call each one by name.
         */
        public String getTime1() {
            return time1;
        }

        public void setTime1(String time1) {
            this.time1 = time1;
        }

        public String getLength1() {
            return length1;
        }

        public void setLength1(String length1) {
            this.length1 = length1;
        }
    }
}
