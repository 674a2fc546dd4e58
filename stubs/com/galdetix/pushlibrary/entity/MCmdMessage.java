// Stand-in for the push wrapper SDK (com.galdetix.pushlibrary): the result of a client command.
package com.galdetix.pushlibrary.entity;

public class MCmdMessage {
    public int errorCode;
    public String msg;
}
