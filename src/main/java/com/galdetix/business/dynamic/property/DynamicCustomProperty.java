/*
 * Plain holder for a template view's id name and its click action string.
 */
package com.galdetix.business.dynamic.property;

/**
 * The template properties that are not view attributes: the view's id and its click action.
 */
public class DynamicCustomProperty {
    public String id;
    public String clickAction;
}
