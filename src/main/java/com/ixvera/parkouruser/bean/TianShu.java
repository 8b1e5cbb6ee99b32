package com.ixvera.parkouruser.bean;

//七天运动数据  payload 在 date
public class TianShu {

    private int code;
    private String msg;
    /**
     * Every caller goes through getDate(); there is no data field in this type.
     */
    private DateBean date;

    public int getCode() {
        return code;
    }

    public DateBean getDate() {
        return date;
    }

    /**
     * Seven fixed DayBean fields rather than a list, so each is read by its own getter and any of
     * them may be null.
     */
    public static class DateBean {

        private DayBean a;
        private DayBean b;
        private DayBean c;
        private DayBean d;
        private DayBean e;
        private DayBean f;
        private DayBean g;

        public DayBean getA() {
            return a;
        }

        public DayBean getB() {
            return b;
        }

        public DayBean getC() {
            return c;
        }

        public DayBean getD() {
            return d;
        }

        public DayBean getE() {
            return e;
        }

        public DayBean getF() {
            return f;
        }

        public DayBean getG() {
            return g;
        }
    }

    /**
     * One shared type for every day; time and length stay strings.
     */
    public static class DayBean {

        private String time;
        private String length;

        public String getTime() {
            return time;
        }

        public String getLength() {
            return length;
        }
    }
}
