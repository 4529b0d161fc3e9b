package com.garnevik;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's address parsing (libcore's InetAddressUtils): only a literal IPv4 or IPv6 address is numeric, as on
 * Android; a host name such as "localhost" is not (Robolectric's own shadow resolves any name).
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class AddressShadow {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("\\d{1,3}(\\.\\d{1,3}){3}") && !address.contains(":")) return null;
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
