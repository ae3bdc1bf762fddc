// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.model;

public class DevInfo {
    public String serialNo, uid, mac, productName, firmwareVersion, hardwareVersion;
}
