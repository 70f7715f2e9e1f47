package com.welravik.billing;

/**
 * Interface allowing Activities, Fragments and others to provide a Billing Manager from their hosting Activity
 */

public interface BillingProvider {

    /**
     * Dialogs in this package cast their hosting activity to this interface to reach its manager.
     */
    BillingManager getBillingManager();
}
