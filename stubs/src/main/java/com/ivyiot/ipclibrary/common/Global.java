// Stand-in for the IvyIoT camera SDK: only the members this app calls.
package com.ivyiot.ipclibrary.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Global {
    public static final ExecutorService es = Executors.newCachedThreadPool();
}
