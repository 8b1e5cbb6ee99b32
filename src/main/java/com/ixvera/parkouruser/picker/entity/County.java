package com.ixvera.parkouruser.picker.entity;

/**
 * 区县
 */
public class County implements LinkageThird {

    /**
     * id is a String but is returned as Object to fit LinkageThird.
     */
    private String id;
    private String name;

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
