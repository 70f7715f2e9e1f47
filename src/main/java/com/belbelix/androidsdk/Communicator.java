/*
 * Lets a fragment receive the FragmentCommunicator it must call when detached.
 */
package com.belbelix.androidsdk;

/**
 * A fragment that reports its detach to the host activity's FragmentCommunicator.
 */
public interface Communicator {
    void setCommunicator(FragmentCommunicator communicator);
}
