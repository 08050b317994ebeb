/*
 * Holds the string constants the SDK shares, grouped by use into nested holders: log tags, the
 * platform name, intent and screen keys, URL prefixes, and request and result names. Every field
 * is a static final String set from a literal, so Java copies its value into each class that reads
 * it, and a change here needs those classes recompiled. Nothing is computed or stored at run time,
 * and the INSTANCE and Companion objects carry no state.
 */
package online.drasavel.sdk.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConstantSDK {
    /**
     * Sole instance of a class with no instance members; the private constructor stops any other
     * from being made.
     */
    public static final ConstantSDK INSTANCE = new ConstantSDK();

    public static final String CLIENT_IP = "";

    public static final String CLIENT_OS = "android";

    /**
     * All three log tags begin with "[SDK_LOG_", so one logcat filter on that prefix shows debug,
     * Adjust and error output together.
     */
    public static final String LOG_TAG = "[SDK_LOG_DEBUG]";

    public static final String LOG_TAG_ADJUST = "[SDK_LOG_ADJUST]";

    public static final String LOG_TAG_ERROR = "[SDK_LOG_ERROR]";

    public static final String QR_CODE = "QR Code";

    /**
     * As a compile-time constant this value is copied into a host app at its build, so that app
     * keeps the value it was compiled with until it is rebuilt.
     */
    public static final String VERSION_SDK = "1.0.3";

    private ConstantSDK() {}

    /**
     * DataType and RequestSource hold the same five strings, so a value from one is equals() to
     * the like-named value in the other; RequestSource adds EVENT_DETAIL, which has no DataType
     * counterpart.
     */
    public static final class DataType {
        /**
         * Each nested holder builds its Companion through the public constructor with a null
         * marker, and that call just runs the private no-argument constructor.
         */
        public static final Companion Companion = new Companion(null);

        public static final String CONFIG = "CONFIG";

        public static final String LOGIN = "LOGIN";

        public static final String REFRESH_USER = "REFRESH_USER";

        public static final String REGISTER = "REGISTER";

        public static final String VIP_MEMBER_BANNER = "VIP_MEMBER_BANNER";

        public static final class Companion {
            /**
             * The marker only gives this public constructor a signature distinct from the private
             * one; its value is never read, so null is passed.
             */
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }

    /**
     * These values are upper-case and case-sensitive, so "date" is not equals() to DATE.
     */
    public static final class KeyInputType {
        public static final Companion Companion = new Companion(null);

        public static final String DATE = "DATE";

        public static final String EMAIL = "EMAIL";

        public static final String NUMBER = "NUMBER";

        /**
         * The stored value has no underscore, so the text "PHONE_NUMBER" does not match it;
         * compare against the constant, not the field name, and READ_TEXT below works the same
         * way.
         */
        public static final String PHONE_NUMBER = "PHONENUMBER";

        public static final String RADIO = "RADIO";

        public static final String READ_TEXT = "READTEXT";

        public static final class Companion {
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }

    /**
     * Every value in this holder equals its field name, so the key string stored is exactly the
     * name shown.
     */
    public static final class KeyIntent {
        public static final String keyAm = "keyAm";

        public static final String keyData = "keyData";

        public static final String keyDataType = "keyDataType";

        public static final String keyIsCallAgain = "keyIsCallAgain";

        public static final String keyIsRefreshUserEvent = "keyIsRefreshUserEvent";

        public static final String keyIsRefreshUserPayment = "keyIsRefreshUserPayment";

        public static final String keyIsSuccess = "keyIsSuccess";

        public static final String keyMessage = "keyMessage";

        public static final String keyName = "keyName";

        public static final String keyRequestSource = "keyRequestSource";

        public static final String keyResultAction = "keyResultAction";

        public static final String keyScreenAction = "keyScreenAction";

        public static final String keyScreenActionActive = "keyScreenActionActive";

        public static final String keySetBrowser = "keySetBrowser";

        public static final String keyStr = "keyStr";

        public static final String keyUrl = "keyUrl";

        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }

    public static final class KeyRequestKey {
        public static final Companion Companion = new Companion(null);

        public static final String WEBVIEW_RESULT_TO_ACTIVITY = "WEBVIEW_RESULT_TO_ACTIVITY";

        public static final String WEBVIEW_RESULT_TO_FRAGMENT = "WEBVIEW_RESULT_TO_FRAGMENT";

        public static final class Companion {
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }

    /**
     * HOST_SUCCESS and HOST_FAIL are the only values here that differ from their field names, so
     * match against the constants rather than typing the names.
     */
    public static final class KeyResult {
        public static final String FRAGMENT_SDK_RESULT = "FRAGMENT_SDK_RESULT";

        public static final String MT_RESULT = "MT_RESULT";

        public static final Companion Companion = new Companion(null);

        public static final String HOST_SUCCESS = "p_mm_success";

        public static final String HOST_FAIL = "p_mm_error";

        public static final class Companion {
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }

    public static final class KeyScreen {
        public static final String keyFragmentSDK = "keyFragmentSDK";

        /**
         * Unlike every other key in this holder, this value is not the same as the field name, so
         * code that rebuilds a key from its name would not match it.
         */
        public static final String keyMt = "keytMt";

        public static final String keyScreenEvent = "keyScreenEvent";

        public static final String keyScreenEventDetail = "keyScreenEventDetail";

        public static final String keyScreenForgotPassword = "keyScreenForgotPassword";

        public static final String keyScreenLogin = "keyScreenLogin";

        public static final String keyScreenLoginAccount = "keyScreenLoginAccount";

        public static final String keyScreenRegister = "keyScreenRegister";

        public static final String keyScreenSyncAccount = "keyScreenSyncAccount";

        public static final String keyScreenVerifyPhone = "keyScreenVerifyPhone";

        public static final String keyScreenVipMember = "keyScreenVipMember";

        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }

    public static final class KeyTopicFCM {
        /**
         * Topic values are case-sensitive, so "all" would not equal KeyAll.
         */
        public static final String KeyAll = "All";

        public static final String KeyAndroidTest = "AndroidTest";

        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }

    /**
     * CLOSE is a prefix of CLOSE_ERROR and CLOSE_SUCCESS, so startsWith(CLOSE) is true for all
     * three; test the longer values first or use equals() to tell them apart.
     */
    public static final class KeyUrl {
        public static final String CLOSE = "cmn://close";

        public static final String CLOSE_BANNER = "https://apisdk.example/close";

        public static final String CLOSE_ERROR = "cmn://close_error";

        public static final String CLOSE_SUCCESS = "cmn://close_success";

        /**
         * DEFAULT, MAIL and TEL are scheme prefixes, not full URLs; for example, a phone link
         * starts with TEL.
         */
        public static final String DEFAULT = "https://";

        public static final String MAIL = "mailto:";

        public static final String PRIVATE = "privatecmn://";

        public static final String PUBLIC = "publiccmn://";

        public static final String TEL = "tel:";

        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }

    public static final class RequestSource {
        public static final String CONFIG = "CONFIG";

        public static final String EVENT_DETAIL = "EVENT_DETAIL";

        public static final String LOGIN = "LOGIN";

        public static final String REFRESH_USER = "REFRESH_USER";

        public static final String REGISTER = "REGISTER";

        public static final String VIP_MEMBER_BANNER = "VIP_MEMBER_BANNER";

        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }

    /**
     * ResultAction uses the SET_DATA_ form of the same four names that TypeEvent uses with
     * GET_DATA_, so swapping the prefix turns one value into the other, e.g. GET_DATA_LOGIN into
     * SET_DATA_LOGIN.
     */
    public static final class ResultAction {
        public static final String SET_DATA_CONFIG = "SET_DATA_CONFIG";

        public static final String SET_DATA_LOGIN = "SET_DATA_LOGIN";

        public static final String SET_DATA_REFRESH_USER = "SET_DATA_REFRESH_USER";

        public static final String SET_DATA_REGISTER = "SET_DATA_REGISTER";

        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }

    public static final class TypeEvent {
        public static final String GET_DATA_CONFIG = "GET_DATA_CONFIG";

        public static final String GET_DATA_LOGIN = "GET_DATA_LOGIN";

        public static final String GET_DATA_REFRESH_USER = "GET_DATA_REFRESH_USER";

        public static final String GET_DATA_REGISTER = "GET_DATA_REGISTER";

        public static final Companion Companion = new Companion(null);

        public static final class Companion {
            public Companion(DefaultConstructorMarker constructorMarker) {
                this();
            }

            private Companion() {}
        }
    }
}
