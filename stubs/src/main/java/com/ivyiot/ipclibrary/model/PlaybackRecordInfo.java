// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.model;

/** A recording on the SD card (see PlaybackRecordListInfoArgsType0). */
public class PlaybackRecordInfo {
}
