// Stand-in for the map SDK (the real one is not available here): written from the project's callers only.
package com.baidu.mapapi.bikenavi.model;

/**
 * Kinds of route-guide turns; the overlay indexes them by ordinal.
 */
public enum RouteGuideKind {
    FRONT,
    LEFT,
    RIGHT,
    BACK,
    DEST
}
