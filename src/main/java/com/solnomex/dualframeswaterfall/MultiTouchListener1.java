package com.solnomex.dualframeswaterfall;

/**
 * Moves and scales a placed text the same way as a photo.
 */
public class MultiTouchListener1 extends MultiTouchListener {
}
