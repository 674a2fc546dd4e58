// Stand-in for the user-center SDK (com.usercenter2345): the login types the login screen offers.
package com.usercenter2345.library1.model;

public enum UcLoginType {
    PHONE, PASSWORD
}
