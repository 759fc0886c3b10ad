/*
 * Wraps one DnsServer, which may be null, fixed at construction and returned unchanged by
 * getConfig.
 */
package com.galsalor.onedns.utils.model;

import com.galsalor.onedns.model.DnsServer;

public class ConfigHolder {

    private DnsServer config = null;

    public ConfigHolder(DnsServer config) {
        this.config = config;
    }

    public DnsServer getConfig() {
        return config;
    }
}
