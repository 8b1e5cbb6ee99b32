package com.ixvera.parkouruser.bean;

//上传图片  data 为图片地址
public class upload_pic_Bean {

    /**
     * No code field: success is not read from this reply, only data.
     */
    private String data;

    public String getData() {
        return data;
    }
}
