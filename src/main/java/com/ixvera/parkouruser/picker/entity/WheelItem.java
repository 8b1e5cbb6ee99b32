/*
 * The base of every picker entry: a Serializable item that supplies the title shown on the wheel.
 */
package com.ixvera.parkouruser.picker.entity;

import java.io.Serializable;

public interface WheelItem extends Serializable {

    /**
     * 获取该element的标题
     * <p>例如，当前element对应的省份为浙江省，则该element的标题应当为"浙江省"</p>
     *
     * @return name 该element代表的标题
     */
    String getName();
}
