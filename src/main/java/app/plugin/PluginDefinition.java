/*
 * Describes one plugin by name and implementing class name, with the config object that u2_2.a
 * returns for that name, fetched once at construction, and a mutable state that starts at 0.
 */
package app.plugin;

import com.tencent.bugly.proguard.u2_2;
import com.tencent.bugly.proguard.ye;

import org.jetbrains.annotations.NotNull;

public abstract class PluginDefinition {

    @NotNull
    public final String className;

    @NotNull
    public final String pluginName;

    @NotNull
    public ye config;

    public int state;

    public PluginDefinition(@NotNull String pluginName, @NotNull String className) {
        ye config = u2_2.a(pluginName);
        this.pluginName = pluginName;
        this.className = className;
        this.config = config;
        state = 0;
    }
}
