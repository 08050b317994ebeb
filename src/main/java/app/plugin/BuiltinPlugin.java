/*
 * Concrete plugin definition that only forwards its name and class name.
 */
package app.plugin;

import org.jetbrains.annotations.NotNull;

public final class BuiltinPlugin extends PluginDefinition {
    public BuiltinPlugin(@NotNull String pluginName, @NotNull String className) {
        super(pluginName, className);
    }
}
