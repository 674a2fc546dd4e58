/*
 * Reports which data item of a list was clicked.
 */
package com.galdetix.env.framework.recyclerview;

public interface IItemClick<V> {
    void onItemClick(V data);
}
