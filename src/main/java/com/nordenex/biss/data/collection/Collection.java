/*
 * Holds space ids as an int array; the getter and setter share the caller's array rather than
 * copying it.
 */
package com.nordenex.biss.data.collection;

public class Collection {
    /*
    * 场地id
    * */
    private int[] spaceIds;

    public int[] getSpaceIds() {
        return spaceIds;
    }

    public void setSpaceIds(int[] spaceIds) {
        this.spaceIds = spaceIds;
    }
}
