// Stand-in for the push wrapper SDK (com.galdetix.pushlibrary): the push channels it wraps.
package com.galdetix.pushlibrary.client;

public enum PushClientType {
    JPUSH
}
