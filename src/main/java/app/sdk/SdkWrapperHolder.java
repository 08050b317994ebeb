package app.sdk;

import com.cocos.service.SDKWrapper;

/**
 * The wrapper is created once, at class initialization, and every caller shares that instance.
 */
public abstract class SdkWrapperHolder {
    /** Shared wrapper created without an SDK interface. */
    public static final SDKWrapper wrapper = new SDKWrapper(null);
}
