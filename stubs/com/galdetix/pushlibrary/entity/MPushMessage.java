// Stand-in for the push wrapper SDK (com.galdetix.pushlibrary): the result of a tag/alias operation.
package com.galdetix.pushlibrary.entity;

public class MPushMessage {
    private int sequence;
    private boolean tagCheckStateResult;

    public int getSequence() {
        return sequence;
    }

    public boolean isTagCheckStateResult() {
        return tagCheckStateResult;
    }
}
