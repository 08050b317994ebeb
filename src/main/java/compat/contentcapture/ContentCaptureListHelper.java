/*
 * Forwards a whole list of view structures to the session's notifyViewsAppeared in one call, kept
 * in its own @DoNotInline method.
 */
package compat.contentcapture;

import android.view.ViewStructure;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.DoNotInline;

import java.util.List;

public abstract class ContentCaptureListHelper {
    @DoNotInline
    public static void notifyViewsAppeared(ContentCaptureSession contentCaptureSession, List<ViewStructure> list) {
        contentCaptureSession.notifyViewsAppeared(list);
    }
}
