// Stand-in for the map SDK's navigation internals (the real one is not available here): written from
// the project's caller (com/baidu/platform/comapi/wnplatform/g/a.java) only.
package com.baidu.platform.comapi.walknavi.f.a;

import com.baidu.mapapi.bikenavi.model.RouteGuideKind;

public class c {
    /**
     * The up and down icons of a guide kind, as drawable resource ids: the framework's arrows for
     * every kind.
     */
    public static int[] a(RouteGuideKind kind) {
        return new int[]{android.R.drawable.arrow_up_float, android.R.drawable.arrow_down_float};
    }
}
