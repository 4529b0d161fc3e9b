// Stand-in for the device identifier (OAID) SDK (not served): holder of the device ids.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
