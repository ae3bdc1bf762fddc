// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.model;

import com.ivyio.sdk.PictureInfo;

public class PictureDetail extends PictureInfo {
    public int direction;
    public int weight;
}
