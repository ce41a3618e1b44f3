// Stand-in for the Edmodo cropper's Edge enum (the crop window's edges; working replacement).
package com.edmodo.cropper.cropwindow.edge;

/**
 * The four edges of the crop window. Each holds its coordinate in the crop view's pixels: x for
 * LEFT and RIGHT, y for TOP and BOTTOM. There is one crop window at a time, so the values are
 * global.
 */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** The edge's coordinate in the crop view, in pixels. */
    public float A;
}
