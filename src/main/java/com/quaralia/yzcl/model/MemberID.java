/*
 * Immutable holder for one room member's user id, as LiveHelper builds from the group's members.
 */
package com.quaralia.yzcl.model;

public class MemberID {
    private String id;

    public MemberID(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
