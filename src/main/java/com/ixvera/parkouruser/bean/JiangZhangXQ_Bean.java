package com.ixvera.parkouruser.bean;

//奖章详情
public class JiangZhangXQ_Bean {

    /**
     * Only code and msg, with no getters, so nothing outside reads this reply's values.
     */
    private int code;
    private String msg;
}
