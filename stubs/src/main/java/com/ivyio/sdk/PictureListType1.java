// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyio.sdk;

/** Like PictureListType0, plus listEx, indexed in step with list. */
public class PictureListType1 extends PictureList {
    public int totalCount;
    public PictureInfo[] list = new PictureInfo[0];
    public PictureInfoEx[] listEx = new PictureInfoEx[0];
}
