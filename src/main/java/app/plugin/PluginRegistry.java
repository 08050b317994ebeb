/*
 * Builds the fixed catalog of built-in plugins once, at class initialization. Each BuiltinPlugin
 * pairs a plugin name with the class name that implements it, and it gets its config from that
 * name. plugins holds all 23 definitions and subsetPlugins holds 14 of those same instances, so a
 * state or config change on one shared entry is seen through both lists. primaryFlag and
 * secondaryFlag come from LazyUtils.lazy over ValueSupplier specs 0 and 1, which produce the names
 * of plugins and subsetPlugins in list order.
 */
package app.plugin;

import java.util.List;

import app.common.LazyUtils;

import org.jetbrains.annotations.NotNull;

import v5.m_2;

public abstract class PluginRegistry {
    @NotNull
    public static final List plugins;
    @NotNull
    public static final List subsetPlugins;
    @NotNull
    public static final u5.j_2 primaryFlag;
    @NotNull
    public static final u5.j_2 secondaryFlag;

    static {
        BuiltinPlugin looperStack = new BuiltinPlugin("looper_stack", "com.tencent.rmonitor.looper.LooperMonitor");
        BuiltinPlugin db = new BuiltinPlugin("db", "com.tencent.rmonitor.db.SQLiteLintCore");
        BuiltinPlugin io = new BuiltinPlugin("io", "com.tencent.rmonitor.io.IoCanaryCore");
        BuiltinPlugin activityLeak = new BuiltinPlugin("activity_leak", "com.tencent.rmonitor.memory.leakdetect.MemoryLeakMonitor");
        BuiltinPlugin memoryCeiling = new BuiltinPlugin("java_memory_ceiling_hprof", "com.tencent.rmonitor.memory.ceil.MemoryCeilingMonitor");
        BuiltinPlugin device = new BuiltinPlugin("device", "com.tencent.rmonitor.device.DeviceInfoMonitor");
        BuiltinPlugin memoryQuantile = new BuiltinPlugin("memory_quantile", "com.tencent.rmonitor.metrics.MemoryQuantileMonitor");
        // memory_quantile and sub_memory_quantile share one class name but are separate
        // definitions, each with its own name, config and state.
        BuiltinPlugin subMemoryQuantile = new BuiltinPlugin("sub_memory_quantile", "com.tencent.rmonitor.metrics.MemoryQuantileMonitor");
        BuiltinPlugin fdLeak = new BuiltinPlugin("fd_leak", "com.tencent.rmonitor.fd.FdLeakMonitor");
        BuiltinPlugin nativeMemory = new BuiltinPlugin("native_memory", "com.tencent.rmonitor.natmem.NatMemMonitor");
        BuiltinPlugin asan = new BuiltinPlugin("asan", "com.tencent.rmonitor.asan.AddressSanitizer");
        BuiltinPlugin bigBitmap = new BuiltinPlugin("big_bitmap", "com.tencent.rmonitor.bigbitmap.BigBitmapMonitor");
        BuiltinPlugin battery = new BuiltinPlugin("battery", "com.tencent.rmonitor.qqbattery.QQBatteryMonitor");
        BuiltinPlugin looperMetric = new BuiltinPlugin("looper_metric", "com.tencent.rmonitor.metrics.looper.DropFrameMonitor");
        // launch_metric is the only entry given an empty class name.
        BuiltinPlugin launchMetric = new BuiltinPlugin("launch_metric", "");
        BuiltinPlugin workThreadLag = new BuiltinPlugin("work_thread_lag", "com.tencent.rmonitor.looper.WorkThreadMonitor");
        BuiltinPlugin traffic = new BuiltinPlugin("traffic", "com.tencent.bugly.traffic.TrafficPlugin");
        BuiltinPlugin trafficDetail = new BuiltinPlugin("traffic_detail", "com.tencent.bugly.traffic.TrafficDetailPlugin");
        BuiltinPlugin netQuality = new BuiltinPlugin("net_quality", "com.tencent.bugly.network.NetQualityMonitor");
        BuiltinPlugin batteryMetric = new BuiltinPlugin("battery_metric", "com.tencent.bugly.battery.plugins.BatteryMetricPlugin");
        BuiltinPlugin batteryElement = new BuiltinPlugin("battery_element", "com.tencent.bugly.battery.plugins.BatteryElementPlugin");
        BuiltinPlugin batteryElementMetric = new BuiltinPlugin("battery_ele_metric", "com.tencent.bugly.battery.plugins.BatteryElementMetricPlugin");
        BuiltinPlugin pageLaunch = new BuiltinPlugin("page_launch", "com.tencent.rmonitor.pagelaunch.PageLaunchPlugin");
        // List order differs from construction order, and it fixes the order of the names that
        // ValueSupplier spec 0 returns, which starts with io, db, device.
        plugins = m_2.I(new PluginDefinition[]{io, db, device, looperStack, activityLeak, fdLeak, nativeMemory, asan, bigBitmap, battery, memoryCeiling, looperMetric, memoryQuantile, subMemoryQuantile, launchMetric, workThreadLag, traffic, trafficDetail, netQuality, batteryElement, batteryMetric, batteryElementMetric, pageLaunch});
        // Every entry here is also in plugins; io, db, device, asan, battery, memory_quantile,
        // sub_memory_quantile, launch_metric and work_thread_lag are the nine left out.
        subsetPlugins = m_2.I(new PluginDefinition[]{looperStack, looperMetric, activityLeak, bigBitmap, fdLeak, nativeMemory, traffic, trafficDetail, netQuality, batteryElement, batteryMetric, batteryElementMetric, memoryCeiling, pageLaunch});
        // Both lists are assigned before these lines, so the suppliers find them filled whenever
        // they are invoked.
        primaryFlag = LazyUtils.lazy(ValueSupplier.ALL_PLUGIN_NAMES);
        secondaryFlag = LazyUtils.lazy(ValueSupplier.SUBSET_PLUGIN_NAMES);
    }
}
