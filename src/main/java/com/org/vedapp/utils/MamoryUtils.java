/*
 * Reports the free space of the data partition as short text for display.
 */
package com.org.vedapp.utils;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

public class MamoryUtils {

    /**
     * Free space of internal storage in whole megabytes, with thousands separators and the suffix
     * "MB", e.g. "1,024MB".
     */
    public static String getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division truncates the result. For example, 1,228,800,000 bytes divided by
        // 1,048,576 is 1171.875, which is shown as 1,171MB. Locale.US keeps the comma separator on
        // every device.
        long megabytes = stat.getAvailableBytes() / (1024 * 1024);
        return String.format(Locale.US, "%,dMB", megabytes);
    }
}
