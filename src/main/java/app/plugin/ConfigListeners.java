/*
 * Holds one shared ConfigChangeListener instance created when the class initializes.
 */
package app.plugin;

import org.jetbrains.annotations.NotNull;

public abstract class ConfigListeners {
    @NotNull
    public static final ConfigChangeListener defaultInstance = new ConfigChangeListener();
}
