// Stand-in for the MSA OAID SDK (not served): what the device's id service hands back.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
