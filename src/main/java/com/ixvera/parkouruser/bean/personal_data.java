package com.ixvera.parkouruser.bean;

//个人资料  sex: "0" 女 / "1" 男
public class personal_data {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String logo;
        private String nickname;
        private String name;
        /**
         * sex is a string, so compare it with "0" or "1" as strings.
         */
        private String sex;
        /**
         * student_id is a string, so leading zeros are kept.
         */
        private String student_id;
        /**
         * Each *_id sits next to its display name (xi, nianji, banji); change the pair together.
         */
        private String xi_id;
        private String xi;
        private String nianji_id;
        private String nianji;
        private String banji_id;
        private String banji;

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getStudent_id() {
            return student_id;
        }

        public String getXi_id() {
            return xi_id;
        }

        public String getXi() {
            return xi;
        }

        public String getNianji_id() {
            return nianji_id;
        }

        public String getNianji() {
            return nianji;
        }

        public String getBanji_id() {
            return banji_id;
        }

        public String getBanji() {
            return banji;
        }
    }
}
