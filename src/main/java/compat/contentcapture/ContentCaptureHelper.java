/*
 * Static wrappers that forward each call unchanged to a ContentCaptureSession. Callers use them to
 * create autofill ids and view structures, and to report views appearing, changing text or
 * disappearing. Each method carries @DoNotInline, so the session call stays inside its own small
 * method and is not folded into the caller.
 */
package compat.contentcapture;

import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import androidx.annotation.DoNotInline;

public abstract class ContentCaptureHelper {
    /**
     * virtualChildId, together with the parent autofillId, identifies a virtual node inside a view
     * that has no child View object of its own.
     */
    @DoNotInline
    public static AutofillId createAutofillId(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualChildId) {
        return contentCaptureSession.newAutofillId(autofillId, virtualChildId);
    }

    @DoNotInline
    public static ViewStructure createViewStructure(ContentCaptureSession contentCaptureSession, View view) {
        return contentCaptureSession.newViewStructure(view);
    }

    @DoNotInline
    public static ViewStructure createVirtualViewStructure(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long virtualId) {
        return contentCaptureSession.newVirtualViewStructure(autofillId, virtualId);
    }

    @DoNotInline
    public static void notifyViewAppeared(ContentCaptureSession contentCaptureSession, ViewStructure viewStructure) {
        contentCaptureSession.notifyViewAppeared(viewStructure);
    }

    @DoNotInline
    public static void notifyViewTextChanged(ContentCaptureSession contentCaptureSession, AutofillId autofillId, CharSequence charSequence) {
        contentCaptureSession.notifyViewTextChanged(autofillId, charSequence);
    }

    /**
     * virtualIds lists the virtual children of the view named by autofillId, all reported gone in
     * a single call.
     */
    @DoNotInline
    public static void notifyViewsDisappeared(ContentCaptureSession contentCaptureSession, AutofillId autofillId, long[] virtualIds) {
        contentCaptureSession.notifyViewsDisappeared(autofillId, virtualIds);
    }
}
