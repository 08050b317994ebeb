/*
 * Holds the single SessionDataChargeSDK, created when this class first initializes.
 */
package online.drasavel.sdk.data.manager;

public abstract class SessionDataChargeHolder {
    public static final SessionDataChargeSDK instance = new SessionDataChargeSDK();
}
