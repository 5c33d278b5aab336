package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK 6.x: play options (the code passes none).
 */
public class AdConfig {
}
