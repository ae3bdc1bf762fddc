// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.model;

/** A recording from sTime to eTime (epoch seconds). */
public class PlaybackRecordListInfoArgsType0 extends PlaybackRecordInfo {
    public long sTime, eTime;
}
