/*
 * One class serves several callback interfaces, and the constructor's kind picks the behavior
 * where an interface has several uses. As a boolean p_2 callback, kind 7 installs a default
 * uncaught-exception handler and may build instrument requests from report files. Kind 8 gathers
 * error-report files into a JSON array, and other kinds start a task repeated with a 500 ms delay.
 * As a JsonReader parser, each of kinds 10 to 17, and the default, selects one
 * CrashlyticsReportJsonTransform entry point. The Transformer, completion and failure callbacks
 * ignore kind.
 */
package online.drasavel.sdk.ui;

import V0.B_2;
import V0.C_2;
import V0.D_2;
import V0.J_2;
import V0.u;

import android.util.JsonReader;
import android.util.Log;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import o1.I_2;
import o1.p_2;
import o1.q_2;
import o1.s_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashReportHandler implements OnFailureListener, OnCompleteListener, p_2, w2.a_2, Transformer {
    // Several callbacks share this class; kind selects which one runs.
    public final int kind;

    public CrashReportHandler(int kind) {
        this.kind = kind;
    }

    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object input) {
        // Ignores kind: the result of DataTransportCrashlyticsReportSender.a for the report
        // becomes the transformed value.
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) input);
    }

    /**
     * onComplete and onFailure also ignore kind, so any instance used as a task listener forwards
     * to SDKManager.
     */
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        SDKManager.onReviewTaskResult(task);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exception) {
        SDKManager.onReviewRequestFailed(exception);
    }

    @Override // o1.p_2
    public void b(boolean enabled) {
        // Declared for the whole switch but used only by kind 8, as the index for copying reports.
        int i = 0;
        switch (this.kind) {
            case 7:
                enableCrashHandling(enabled);
                return;
            case 8:
                if (enabled) {
                    u sdkInstance = u.a;
                    // Kind 8 collects files only when J_2.c() holds and I_2.z() does not;
                    // otherwise enabling it does nothing.
                    if (J_2.c() && !I_2.z()) {
                        File reportDir = q1.e_2.b();
                        // With no directory, an empty array is used, so the loop below runs zero
                        // times.
                        File[] reportFiles = reportDir == null ? new File[0] : reportDir.listFiles(new com.google.firebase.crashlytics.internal.common.f_2(8));
                        ArrayList reports = new ArrayList();
                        for (File file : reportFiles) {
                            u1.a_2 reportData = new u1.a_2();
                            String name = file.getName();
                            reportData.a = name;
                            JSONObject reportJson = q1.e_2.e(name);
                            if (reportJson != null) {
                                reportData.c = Long.valueOf(reportJson.optLong("timestamp", 0L));
                                reportData.b = reportJson.optString("error_message", null);
                            }
                            // timestamp defaults to 0, so once a file's JSON exists only
                            // error_message decides whether it is kept. A file whose JSON is null
                            // is always skipped.
                            if (reportData.b != null && reportData.c != null) {
                                reports.add(reportData);
                            }
                        }
                        v5.q_2.O(reports, new androidx.browser.trusted.d_2(11));
                        JSONArray reportArray = new JSONArray();
                        int size = reports.size();
                        // Copies at most the first 1000 reports: with 1500 kept, entries 0 to 999
                        // go into the array and the rest are left out.
                        while (i < size && i < 1000) {
                            reportArray.put(reports.get(i));
                            i++;
                        }
                        q1.e_2.f("error_reports", reportArray, new V0.d_2(reports, 2));
                    }
                }
                return;
            default:
                if (enabled) {
                    AtomicBoolean enabledFlag = r1.c_2.a;
                    Class cls = r1.c_2.class;
                    // Locking the r1.c_2 class keeps the start-up to one thread at a time.
                    // getAndSet also makes it run once, since any later call finds the flag
                    // already true.
                    synchronized (cls) {
                        if (!t1.a_2.b(cls)) {
                            try {
                                if (!r1.c_2.a.getAndSet(true)) {
                                    u sdkInstance = u.a;
                                    if (J_2.c()) {
                                        r1.c_2.a();
                                    }
                                    int detectorState = r1.a_2.a;
                                    if (!t1.a_2.b(r1.a_2.class)) {
                                        try {
                                            // Runs r1.a_2.d at once and then 500 ms after each run
                                            // ends. A scheduling error goes to t1.a_2.a instead of
                                            // propagating.
                                            r1.a_2.b.scheduleWithFixedDelay(r1.a_2.d, 0L, 500L, TimeUnit.MILLISECONDS);
                                        } catch (Throwable scheduleError) {
                                            t1.a_2.a(r1.a_2.class, scheduleError);
                                        }
                                    }
                                }
                            } catch (Throwable error) {
                                t1.a_2.a(cls, error);
                            }
                        }
                    }
                }
                return;
        }
    }

    /**
     * Kind 7's work, done only when enabled is true. Under the s1.a_2.b lock it installs an s1.a_2
     * handler the first time; later calls only log a warning. The request-building step runs when
     * s_2.b(q_2.CrashShield) returns true.
     */
    private void enableCrashHandling(boolean enabled) {
        if (enabled) {
            synchronized (s1.a_2.b) {
                u sdkInstance = u.a;
                if (J_2.c()) {
                    n5.a_2.r();
                }
                if (s1.a_2.c != null) {
                    String tag = "s1.a";
                    Log.w(tag, "Already enabled!");
                } else {
                    // The previous default handler is passed to the new one's constructor. Storing
                    // it in c before the swap is what later calls see as already enabled.
                    s1.a_2.c = new s1.a_2(Thread.getDefaultUncaughtExceptionHandler());
                    Thread.setDefaultUncaughtExceptionHandler(s1.a_2.c);
                }
            }
            if (s_2.b(q_2.CrashShield)) {
                q1.a_2.a = true;
                if (J_2.c() && !I_2.z()) {
                    File reportDir = q1.e_2.b();
                    File[] reportFiles = reportDir == null ? new File[0] : reportDir.listFiles(new com.google.firebase.crashlytics.internal.common.f_2(7));
                    // File.listFiles returns null when the path is not a directory or on an I/O
                    // error, so this guard keeps the loop from failing.
                    if (reportFiles == null) {
                        reportFiles = new File[0];
                    }
                    ArrayList requests = new ArrayList();
                    for (File file : reportFiles) {
                        q1.d_2 instrumentData = Z0.i_2.k(file);
                        // Only files whose parsed data passes a() become requests. Each carries
                        // that data's toString under crash_shield, aimed at the path formed as
                        // u.b() followed by /instruments.
                        if (instrumentData.a()) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("crash_shield", instrumentData.toString());
                                String requestTag = B_2.j;
                                requests.add(V0.i_2.D(null, String.format("%s/instruments", Arrays.copyOf(new Object[]{u.b()}, 1)), jsonObject, new V0.d_2(instrumentData, 1)));
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                    // Requests are batched into one D_2 and started with executeOnExecutor on
                    // u.c()'s executor only when at least one file qualified.
                    if (!requests.isEmpty()) {
                        D_2 requestBatch = new D_2(requests);
                        String requestTag = B_2.j;
                        I_2.H(requestBatch);
                        new C_2(requestBatch).executeOnExecutor(u.c(), new Void[0]);
                    }
                }
                // Set whenever the CrashShield check passes, even when no report files were found.
                t1.a_2.b = true;
            }
            s_2.b(q_2.ThreadCheck);
        }
    }

    @Override // w2.a_2
    public Object a(JsonReader jsonReader) throws IOException {
        // Each of kinds 10 to 17 selects its own CrashlyticsReportJsonTransform parser; every
        // other kind, 7 and 8 included, falls through to a.
        switch (this.kind) {
            case 10:
                return CrashlyticsReportJsonTransform.c(jsonReader);
            case 11:
                return CrashlyticsReportJsonTransform.b(jsonReader);
            case 12:
                return CrashlyticsReportJsonTransform.d(jsonReader);
            case 13:
                return CrashlyticsReportJsonTransform.h(jsonReader);
            case 14:
                return CrashlyticsReportJsonTransform.i(jsonReader);
            case 15:
                return CrashlyticsReportJsonTransform.f(jsonReader);
            case 16:
                return CrashlyticsReportJsonTransform.e(jsonReader);
            case 17:
                return CrashlyticsReportJsonTransform.g(jsonReader);
            default:
                return CrashlyticsReportJsonTransform.a(jsonReader);
        }
    }
}
