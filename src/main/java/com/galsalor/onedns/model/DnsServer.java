package com.galsalor.onedns.model;

import java.io.Serializable;

/**
 * A DNS server by name with its two addresses. It travels to DNSService as an Intent extra and is
 * read from dns_servers.json and kept as JSON with Gson, so the field names are the JSON keys.
 */
public class DnsServer implements Serializable {
    private String name;
    private String primaryIp;
    private String secondaryIp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrimaryIp() {
        return primaryIp;
    }

    public void setPrimaryIp(String primaryIp) {
        this.primaryIp = primaryIp;
    }

    public String getSecondaryIp() {
        return secondaryIp;
    }

    public void setSecondaryIp(String secondaryIp) {
        this.secondaryIp = secondaryIp;
    }
}
