/*
 * The host implements this to learn that the overlay fragment has gone.
 */
package com.belbelix.androidsdk;

/**
 * Told when a Communicator fragment shown over the host is detached.
 */
public interface FragmentCommunicator {
    void onFragmentDetached();
}
