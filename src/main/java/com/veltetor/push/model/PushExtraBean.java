/*
 * A plain data holder whose one public field carries nested JSON text.
 */
package com.veltetor.push.model;

/**
 * Outer layer of a push payload: its pushContent is the JSON of a PushContent.
 */
public class PushExtraBean {
    public String pushContent;
}
