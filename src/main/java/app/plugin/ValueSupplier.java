/*
 * Supplies values on demand: each instance holds a spec number, and invoke switches on it to build
 * or return the matching value, so the static instances serve as zero-argument Kotlin Function0
 * factories. Specs 0 and 1 turn the two PluginRegistry lists into lists of plugin names, spec 11
 * reads the application label, and the rest return fresh helper objects or fixed integers. Every
 * object-building spec makes a new object on each call, and only spec 11 keeps its result, in
 * LazyUtils.appName.
 */
package app.plugin;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.ArrayList;

import app.common.LazyUtils;
import app.cursor.CursorPool;
import app.cursor.CursorRegistry;
import app.log.Logger;
import app.logcat.LogcatOptions;
import app.sla.SlaCollector;
import app.sla.SlaReporter;
import app.store.RecordBuffer;
import app.utils.ContextHolder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final /* synthetic */ class ValueSupplier extends Lambda implements Function0 {
    public static final /* synthetic */ ValueSupplier ALL_PLUGIN_NAMES = new ValueSupplier(0, 0);

    public static final /* synthetic */ ValueSupplier ANOTHER_COLLECTIBLE_PROPERTY = new ValueSupplier(0, 12);

    public static final /* synthetic */ ValueSupplier CURSOR_POOL = new ValueSupplier(0, 2);

    public static final /* synthetic */ ValueSupplier CURSOR_REGISTRY = new ValueSupplier(0, 3);

    public static final /* synthetic */ ValueSupplier DEFAULT_BINDING_TARGET = new ValueSupplier(0, 9);

    public static final /* synthetic */ ValueSupplier MAX_WIDGETS_PER_POINT = new ValueSupplier(0, 7);

    public static final /* synthetic */ ValueSupplier MEMORY_ACCOUNTING_REF = new ValueSupplier(0, 8);

    public static final /* synthetic */ ValueSupplier PROXY_BINDING_REF = new ValueSupplier(0, 10);

    public static final /* synthetic */ ValueSupplier RESOLVE_ANCHOR = new ValueSupplier(0, 13);

    public static final /* synthetic */ ValueSupplier SEVEN = new ValueSupplier(0, 6);

    public static final /* synthetic */ ValueSupplier SPACE_APP_NAME = new ValueSupplier(0, 11);

    public static final /* synthetic */ ValueSupplier SUB_PACKAGE_MANIFEST = new ValueSupplier(0, 5);

    public static final /* synthetic */ ValueSupplier SUB_SUBSET_FEATURES = new ValueSupplier(0, 4);
    public static final /* synthetic */ ValueSupplier SUBSET_PLUGIN_NAMES = new ValueSupplier(0, 1);

    /**
     * Chosen at construction and read on every invoke; values outside 0 to 13 fall to the default,
     * which, like 13, gives a new SlaCollector.
     */
    public final int spec;

    /**
     * arity goes to Lambda unchanged, and every static instance passes 0, matching Function0.
     */
    public ValueSupplier(int arity, int spec) {
        super(arity);
        this.spec = spec;
    }

    @Override
    public final Object invoke() {
        switch (spec) {
            case 13:
                return new SlaCollector();
            case 12:
                return new SlaReporter();
            case 11:
                Context context = ContextHolder.context;
                String appName;
                // A non-empty cached name is reused; an empty one counts as unset, so a failed
                // lookup is retried on the next call.
                if (!TextUtils.isEmpty(LazyUtils.appName)) {
                    appName = LazyUtils.appName;
                } else {
                    CharSequence applicationLabel;
                    // Without a context, or when the label lookup throws, the name becomes the
                    // empty string, and a lookup error is logged.
                    if (context != null) {
                        try {
                            ApplicationInfo applicationInfo = context.getApplicationInfo();
                            applicationLabel = context.getPackageManager().getApplicationLabel(applicationInfo);
                        } catch (Throwable e) {
                            Logger.INSTANCE.exception("RMonitor_common_AppInfo", e);
                            applicationLabel = null;
                        }
                    } else {
                        applicationLabel = null;
                    }
                    LazyUtils.appName = String.valueOf(applicationLabel == null ? "" : applicationLabel);
                    Logger.INSTANCE.info("RMonitor_common_AppInfo", "getAppName, name: " + LazyUtils.appName);
                    appName = LazyUtils.appName;
                }
                return appName;
            case 10:
                return 0;
            case 9:
                return 0;
            case 8:
                return new RecordBuffer(16);
            case 7:
                LogcatOptions options = new LogcatOptions();
                // logcat arguments: -t 100 dumps the most recent 100 lines and exits, and -v
                // threadtime adds date, time, pid and tid to each line.
                options.args = new String[]{"-t", "100", "-v", "threadtime"};
                return options;
            case 6:
                return 0;
            case 5:
                return 2;
            case 4:
                return 1;
            case 3:
                return new CursorRegistry();
            case 2:
                return new CursorPool();
            case 1:
                // Names are copied into a new list on each call, in subsetPlugins order, so
                // changing the result does not touch the registry.
                ArrayList names = new ArrayList();
                // Reading PluginRegistry here runs its static initializer first if it has not run
                // yet.
                for (Object plugin : PluginRegistry.subsetPlugins) {
                    names.add(((PluginDefinition) plugin).pluginName);
                }
                return names;
            case 0:
                // Same as spec 1 over the full plugins list, so the result starts with io, db,
                // device, looper_stack.
                names = new ArrayList();
                for (Object plugin : PluginRegistry.plugins) {
                    names.add(((PluginDefinition) plugin).pluginName);
                }
                return names;
            default:
                return new SlaCollector();
        }
    }
}
