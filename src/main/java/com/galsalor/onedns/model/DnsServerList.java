package com.galsalor.onedns.model;

import java.util.List;

/**
 * The contents of assets/dns_servers.json: {"servers": [ ... ]}.
 */
public class DnsServerList {
    private List<DnsServer> servers;

    public List<DnsServer> getServers() {
        return servers;
    }
}
