// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.model;

/** SD card state; sizes in bytes. */
public class DevSDInfo {
    public boolean isExist;
    public long freeSpace, totalSpace;
}
