/*
 * Plain holder for three strings, a message, iptvno and ipaddress, each read and written through
 * its own getter and setter; each starts null until its setter runs.
 */
package com.fennofen.mioott.model;

public class AutoFillVO {

    private String message;
    private String iptvno;
    private String ipaddress;

    public String getIpaddress() {
        return ipaddress;
    }

    public String getIptvno() {
        return iptvno;
    }

    public String getMessage() {
        return message;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public void setIptvno(String iptvno) {
        this.iptvno = iptvno;
    }

    public void setMessage(String message) {
        this.message = message;

    }
}
