/*
 * Copies one column of the cursor's current row into an EventRecord. The constructor fixes the
 * target field through kind, and invoke does the copy when run, returning o_2.a whichever branch
 * runs.
 */
package app.cursor;

import lambda.ZeroArgLambda;
import function.NoArgFunction;
import event.EventRecord;

import android.database.Cursor;

import com.google.android.gms.ads.internal.client.p_2;

import u5.o_2;

public final class CursorColumnAction extends ZeroArgLambda implements NoArgFunction {

    /**
     * 0 is user_id, 1 is sdk_version and 2 is event_code; any other value, negatives included,
     * reaches the default branch and reads event_result.
     */
    public final int kind;

    public final Cursor cursor;

    public final EventRecord record;

    public CursorColumnAction(EventRecord eventRecord, Cursor cursor, int kind) {
        super(0);
        this.kind = kind;
        this.record = eventRecord;
        this.cursor = cursor;
    }

    /** Copies one cursor column into the record, chosen by kind. */
    public final Object invoke() {
        // The cursor must already sit on a row, because every branch reads the current position
        // without moving it.
        switch (this.kind) {
            case 0: {
                String userId = p_2.p(this.cursor, "user_id", "cursor.getString(cursor.…umnIndex(COLUMN_USER_ID))");
                EventRecord eventRecord = this.record;
                // getClass() throws NullPointerException on a null record before any field is
                // written.
                eventRecord.getClass();
                eventRecord.userId = userId;
                return o_2.a;
            }
            case 1: {
                String sdkVersion = p_2.p(this.cursor, "sdk_version", "cursor.getString(cursor.…ndex(COLUMN_SDK_VERSION))");
                EventRecord eventRecord = this.record;
                eventRecord.getClass();
                eventRecord.sdkVersion = sdkVersion;
                return o_2.a;
            }
            case 2: {
                String eventCode = p_2.p(this.cursor, "event_code", "cursor.getString(cursor.…Index(COLUMN_EVENT_CODE))");
                EventRecord eventRecord = this.record;
                eventRecord.getClass();
                eventRecord.eventCode = eventCode;
                return o_2.a;
            }
            default: {
                // Unlike the string branches, this reads the int directly through getColumnIndex
                // and getInt, so for example kind 3 or 7 both store event_result.
                int eventResult = cursor.getInt(cursor.getColumnIndex("event_result"));
                this.record.eventResult = eventResult;
                return o_2.a;
            }
        }
    }
}
