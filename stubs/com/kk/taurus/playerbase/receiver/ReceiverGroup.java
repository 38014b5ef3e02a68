/*
 * Stand-in for PlayerBase's ReceiverGroup (library not served): the covers of one player under
 * their keys, in insertion order, with the group's shared GroupValue.
 */
package com.kk.taurus.playerbase.receiver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReceiverGroup {
    private final Map<String, IReceiver> receivers = new LinkedHashMap<>();
    private final GroupValue groupValue;

    public ReceiverGroup() {
        this(null);
    }

    public ReceiverGroup(GroupValue groupValue) {
        this.groupValue = groupValue != null ? groupValue : new GroupValue();
    }

    public void addReceiver(String key, IReceiver receiver) {
        receiver.bindGroup(this);
        receivers.put(key, receiver);
    }

    public IReceiver getReceiver(String key) {
        return receivers.get(key);
    }

    public List<IReceiver> getReceivers() {
        return new ArrayList<>(receivers.values());
    }

    public GroupValue getGroupValue() {
        return groupValue;
    }
}
