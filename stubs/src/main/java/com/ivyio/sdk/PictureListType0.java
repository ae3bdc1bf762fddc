// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyio.sdk;

public class PictureListType0 extends PictureList {
    public int totalCount;
    public PictureInfo[] list = new PictureInfo[0];
}
