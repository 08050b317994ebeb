/*
 * Holds the single SessionManagerSDK, created when this class first initializes.
 */
package online.drasavel.sdk.data.manager;

public abstract class SessionManagerHolder {
    public static final SessionManagerSDK instance = new SessionManagerSDK();
}
