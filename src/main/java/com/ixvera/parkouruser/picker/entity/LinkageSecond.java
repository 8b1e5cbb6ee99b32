/*
 * The middle level of a linked picker entry, which yields its list of third-level items of type
 * Trd.
 */
package com.ixvera.parkouruser.picker.entity;

import java.util.List;

public interface LinkageSecond<Trd> extends LinkageItem {

    /**
     * 获取该element的三级elements
     * <p>例如，湖州市的下级elements为安吉县、长兴县等等</p>
     *
     * @return elements
     */
    List<Trd> getThirds();
}
