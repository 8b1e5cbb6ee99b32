/*
 * The first level of a linked picker entry, which yields its list of second-level items of type
 * Snd.
 */
package com.ixvera.parkouruser.picker.entity;

import java.util.List;

public interface LinkageFirst<Snd> extends LinkageItem {

    /**
     * 获取该element的二级elements
     * <p>例如浙江省下级有杭州市、金华市等等</p>
     *
     * @return elements
     */
    List<Snd> getSeconds();
}
