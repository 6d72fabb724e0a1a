package com.mcxtzhang.indexlib.suspension;

/**
 * Stand-in for SuspensionIndexBar's item interface: the group title an item sits under.
 */
public interface ISuspensionInterface {
    boolean isNeedToShowSuspension();

    String getSuspensionTag();
}
