/*
 * The last level of a linked picker entry; it adds nothing beyond the inherited id and name.
 */
package com.ixvera.parkouruser.picker.entity;

public interface LinkageThird extends LinkageItem {

}
