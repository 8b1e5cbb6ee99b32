package com.ixvera.parkouruser.picker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份, with its cities; filled by Gson from assets/city.json.
 */
public class Province implements LinkageFirst<City> {

    private String id;
    private String name;
    /**
     * Starts empty, so when the JSON has no cities key, getSeconds returns an empty list, not
     * null.
     */
    private List<City> cities = new ArrayList<>();

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public List<City> getSeconds() {
        return cities;
    }
}
