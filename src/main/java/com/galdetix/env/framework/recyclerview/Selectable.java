/*
 * Lets a list item record whether it is the chosen one.
 */
package com.galdetix.env.framework.recyclerview;

public interface Selectable {
    void setSelected(boolean selected);
}
