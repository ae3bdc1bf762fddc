// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyio.sdk;

/** One page of snapshots (see PictureListType0 and PictureListType1). */
public class PictureList {
}
