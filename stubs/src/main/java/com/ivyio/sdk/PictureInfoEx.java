// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyio.sdk;

/** Extra data of a snapshot, in step with PictureListType1.list. */
public class PictureInfoEx {
    public int direction;
    public int weight;
}
