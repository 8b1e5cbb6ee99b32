package com.ixvera.parkouruser.picker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市, with its counties.
 */
public class City implements LinkageSecond<County> {

    private String id;
    private String name;
    /**
     * Starts as an empty list, so a City with no counties key returns an empty list; an explicit
     * null in the JSON still gives null.
     */
    private List<County> counties = new ArrayList<>();

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<County> getThirds() {
        return counties;
    }
}
