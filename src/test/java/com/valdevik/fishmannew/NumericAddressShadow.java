package com.valdevik.fishmannew;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Robolectric's own shadow of this class resolves any host name, so "localhost" counts as a numeric
 * address and the OSS SDK then sends its upload with a null Host header. As on a device, only an
 * IP literal is numeric here.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class NumericAddressShadow {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        // Digits and dots, or anything containing a colon, count as numeric. "localhost" and other
        // names return null without any lookup.
        if (!address.matches("[0-9.]+|.*:.*")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
