/*
 * Passes the image and point callback straight to ZXing's FinderPatternFinder, and keeps one
 * shared zero-length FinderPatternInfo array as a constant.
 */
package app.qrcode;

import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

public final class QrFinderPatternFinder extends FinderPatternFinder {
    /**
     * It is zero-length, so sharing the one static instance lets no caller change its contents.
     */
    public static final FinderPatternInfo[] emptyPatternInfos = new FinderPatternInfo[0];

    public QrFinderPatternFinder(BitMatrix bitMatrix, ResultPointCallback resultPointCallback) {
        super(bitMatrix, resultPointCallback);
    }
}
