// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyio.sdk;

/** A downloaded snapshot: JPEG bytes and its time (epoch seconds). */
public class PictureFile {
    public byte[] data;
    public long time;
}
