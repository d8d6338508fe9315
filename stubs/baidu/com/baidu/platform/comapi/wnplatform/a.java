// Stand-in for the map SDK's navigation internals (the real one is not available here): written from
// the project's caller (com/baidu/platform/comapi/wnplatform/g/b.java) only.
package com.baidu.platform.comapi.wnplatform;

/**
 * Navigation state singleton: c() is the navigation mode, set by the host with a(int); 0 at start.
 */
public class a {
    private static final a instance = new a();
    private int mode;

    public static a a() {
        return instance;
    }

    public void a(int mode) {
        this.mode = mode;
    }

    public int c() {
        return mode;
    }
}
