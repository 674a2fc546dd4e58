// Stand-in for the push wrapper SDK (com.galdetix.pushlibrary): a pass-through (custom) message.
package com.galdetix.pushlibrary.entity;

public class MCustomMessage {
    public String appId;
    public String message;
    public String title;
    public String extra;
}
