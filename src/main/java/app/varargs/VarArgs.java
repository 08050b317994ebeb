/*
 * Holds the argument array exactly as passed; the constructor stores it without copying.
 */
package app.varargs;

public final class VarArgs {
    public final Object[] values;

    public VarArgs(Object... values) {
        this.values = values;
    }
}
