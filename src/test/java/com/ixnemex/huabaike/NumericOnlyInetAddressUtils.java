package com.ixnemex.huabaike;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Robolectric's InetAddressUtils resolves any name, so OSS takes the upload host (listed in the test hosts file)
 * for an IP address and fails with "value for name Host == null". This keeps the check to numeric addresses,
 * as on a device.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class NumericOnlyInetAddressUtils {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String s) {
        if (s == null || !(s.matches("\\d{1,3}(\\.\\d{1,3}){3}") || (s.contains(":") && s.matches("[0-9A-Fa-f:.%]+")))) {
            return null;
        }
        try {
            return InetAddress.getByName(s);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
