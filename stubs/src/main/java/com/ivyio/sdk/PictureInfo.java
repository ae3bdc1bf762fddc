// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyio.sdk;

/** A snapshot on the camera's SD card; time in epoch seconds. */
public class PictureInfo {
    public int format;
    public long time;
    public int type;
}
