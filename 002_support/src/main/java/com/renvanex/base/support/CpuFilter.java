package com.renvanex.base.support;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries cpu0, cpu1 … under /sys/devices/system/cpu, not cpufreq, cpuidle
 * and the like.
 */
class CpuFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return Pattern.matches("cpu[0-9]+", file.getName());
    }
}
