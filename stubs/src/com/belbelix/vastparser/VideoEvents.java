/*
 * Stand-in for the vastparser library's VideoEvents (the library cannot be had): the VAST <Tracking event>
 * names; name() is the attribute value.
 */
package com.belbelix.vastparser;

public enum VideoEvents {
    creativeView, start, firstQuartile, midpoint, thirdQuartile, complete,
    mute, unmute, pause, resume, fullscreen
}
