/*
 * Verifies TLS host names in one of two ways chosen by mode. Mode 0 logs the host and defers to
 * the platform's default verifier. Any other mode first requires the host to equal the host of one
 * of four configured or fixed URLs, then applies the default verifier. It returns false for any
 * other host, or if any of the URLs fails to parse.
 */
package app.tasks;

import android.util.Log;

import com.tencent.bugly.proguard.c2_2;

import common.EndpointSettings;
import common.TraceEndpoints;

import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import runtime.Intrinsics;

public final class HostnameChecker implements HostnameVerifier {
    public final int mode;

    public HostnameChecker(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        switch (mode) {
            case 0: {
                Log.d("cocos-websocket", "ca hostname: " + hostname);
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }

            default: {
                Intrinsics.f(hostname, "hostname");
                Intrinsics.f(session, "session");
                try {
                    // All four URLs are parsed before any comparison, so one malformed URL makes
                    // every host fail, including hosts that match one of the others.
                    URL configuredUrl = new URL(c2_2.b());
                    URL traceUrl = new URL("https://h.trace.qq.com/kv");
                    EndpointSettings endpoints = TraceEndpoints.config;
                    URL primaryUrl = new URL(endpoints.primaryUrl);
                    URL secondaryUrl = new URL(endpoints.secondaryUrl);

                    // For example, a host that matches only secondaryUrl fails the first three
                    // checks, passes the last one, and goes on to the default verifier.
                    if (!hostname.equals(configuredUrl.getHost())) {
                        if (!hostname.equals(traceUrl.getHost())) {
                            if (!hostname.equals(primaryUrl.getHost())) {
                                if (!hostname.equals(secondaryUrl.getHost())) {
                                    return false;
                                }
                            }
                        }
                    }

                    // the host is allowed; the certificate must still match it
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                } catch (MalformedURLException e) {}
                return false;
            }
        }
    }
}
