/*
 * Holds one shared LaunchListener instance created when the class initializes.
 */
package app.plugin;

import org.jetbrains.annotations.NotNull;

public abstract class LaunchListeners {
    @NotNull
    public static final LaunchListener defaultInstance = new LaunchListener();
}
