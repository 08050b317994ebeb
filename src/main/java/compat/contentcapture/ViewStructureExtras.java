/*
 * Returns the extras Bundle of a ViewStructure through a single @DoNotInline static method.
 */
package compat.contentcapture;

import android.os.Bundle;
import android.view.ViewStructure;

import androidx.annotation.DoNotInline;

public abstract class ViewStructureExtras {
    @DoNotInline
    public static Bundle getExtras(ViewStructure viewStructure) {
        return viewStructure.getExtras();
    }
}
