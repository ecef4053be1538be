/*
 * Stand-in for a Twitter user (the service is not rebuilt here): its numeric id.
 */
package com.ef.twitter;

public class User {
    private final long id;

    User(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
