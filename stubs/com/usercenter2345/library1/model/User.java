// Stand-in for the user-center SDK (com.usercenter2345): the signed-in account.
package com.usercenter2345.library1.model;

public class User {
    private final String uid;
    private final long id;
    private final String username;
    private final String phone;
    private final int gender;
    private final int userType;

    public User(String uid, long id, String username, String phone, int gender, int userType) {
        this.uid = uid;
        this.id = id;
        this.username = username;
        this.phone = phone;
        this.gender = gender;
        this.userType = userType;
    }

    public String getUid() {
        return uid;
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public int getGender() {
        return gender;
    }

    /** 1 = normal account, 2 = union account. */
    public int getUserType() {
        return userType;
    }
}
