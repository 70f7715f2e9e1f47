package com.belbelix.androidsdk;

/**
 * Common type of the listeners a BaseController reports to.
 */
public interface BaseListener {
}
