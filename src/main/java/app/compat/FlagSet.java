/*
 * Holds six public boolean flags with no logic; each starts false.
 */
package app.compat;

public final class FlagSet {
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public boolean fourthFlag;
    public boolean fifthFlag;
    public boolean sixthFlag;
}
