/*
 * A package-private base for the linkage levels that adds an id value to the wheel item's name.
 */
package com.ixvera.parkouruser.picker.entity;

interface LinkageItem extends WheelItem {

    /**
     * @return 获取该element的值
     */
    Object getId();
}
