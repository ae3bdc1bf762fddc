// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.model;

/** A camera found on the local network. */
public class DiscoveryDev {
    public String uid, mac;

    public DiscoveryDev(String uid, String mac) {
        this.uid = uid;
        this.mac = mac;
    }
}
