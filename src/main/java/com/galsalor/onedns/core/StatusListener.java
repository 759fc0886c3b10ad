/*
 * Callbacks through which ServiceController reports service state and DNS model changes.
 */
package com.galsalor.onedns.core;

import com.galsalor.onedns.model.DnsServer;

public interface StatusListener {
    void onServiceStateChanged(int state);

    void onDnsModelChanged(DnsServer config);

}
