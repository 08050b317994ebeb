/*
 * Assembles a looper_metric report from the shared application and user metadata held in AppInfo.
 * The base event object comes from df.a, and the two launch ids, the attributes and the caller's
 * body are added to it. The result is wrapped in a ReportData keyed by the user's uin.
 */
package app.looper;

import utils.AppInfo;

import android.app.Application;

import com.tencent.bugly.common.meta.UserMeta;
import com.tencent.bugly.common.reporter.data.ReportData;
import com.tencent.bugly.proguard.df;

import org.json.JSONException;
import org.json.JSONObject;

// Builds a "looper_metric" report carrying the launch ids, the attributes and the given body.
public final class LooperMetricReporter {

    /**
     * Reads AppInfo's static fields when called, so they must already be set; the uin read at the
     * end needs a non-null userMeta.
     */
    public static ReportData buildReport(String launchID, String processLaunchID, JSONObject body) throws JSONException {
        var attributes = df.a(df.T);

        Application application = AppInfo.application;
        UserMeta userMeta = AppInfo.userMeta;
        JSONObject eventParam = df.a(application, "looper", "looper_metric", userMeta);

        eventParam.put("launch_id", launchID);
        eventParam.put("process_launch_id", processLaunchID);
        // These two keys are capitalised, unlike the snake_case launch id keys, and are written
        // exactly as the receiving side reads them.
        eventParam.put("Attributes", attributes);
        eventParam.put("Body", body);

        return new ReportData(userMeta.uin, 1, "looper_metric", eventParam);
    }
}
