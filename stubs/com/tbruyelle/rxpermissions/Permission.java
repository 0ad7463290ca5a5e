package com.tbruyelle.rxpermissions;

/**
 * Stand-in for the RxPermissions 0.x permission result (not served by any registry): one
 * permission name and whether the host grants it.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
