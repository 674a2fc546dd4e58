// Stand-in for Umeng's share platform type (com.umeng.socialize); only the type is used.
package com.umeng.socialize.bean;

/**
 * No constants here, unlike Umeng's enum, which lists the share platforms.
 */
public enum SHARE_MEDIA {
}
