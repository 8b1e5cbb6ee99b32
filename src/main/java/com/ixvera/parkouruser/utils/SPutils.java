/*
 * Key-value store contract for float, int, boolean and string values, each writable singly or as a
 * map of name to value, with reads that take a fallback, plus single-key removal and clearing
 * everything.
 */
package com.ixvera.parkouruser.utils;

import java.util.Map;

public interface SPutils {

    void putFloat(String name, float value);

    void putFloat(Map<String, Float> values);

    void putInt(String name, int value);

    void putInt(Map<String, Integer> values);

    void putBoolean(String name, boolean value);

    void putBoolean(Map<String, Boolean> values);

    void putString(String name, String value);

    void putString(Map<String, String> values);

    /**
     * The defaultValue is what the caller gets back when no value exists for name.
     */
    float getFloat(String name, float defaultValue);

    int getInt(String name, int defaultValue);

    boolean getBoolean(String name, boolean defaultValue);

    String getString(String name, String defaultValue);

    void removeObject(String name);

    void clearAll();

}
