/*
 * Packs many unrelated callbacks into one zero-argument function type, with kind choosing the
 * action and first and second as its inputs. The actions include: running a module dispatch,
 * filling a ProcessRecord from a cursor row, and launching an observer task on the main
 * dispatcher. Others remove a tracker listener, cache a heap thread's name, forward payment, login
 * and register results to SDK screens, and resolve DataStore or SharedPreferences files. Any
 * Throwable from an action leaves invoke unchanged through sneakyThrow, so checked exceptions such
 * as JSONException reach the caller unwrapped.
 */
package datastore;

import runtime.ClassRefs;
import runtime.KotlinClassRef;
import runtime.ZeroArgLambda;

import coroutines.CoroutineLauncher;
import coroutines.DispatcherProvider;
import coroutines.GlobalCoroutineScope;

import dispatch.MainDispatcherHolder;

import functions.NoArgFunction;

import heap.InstanceField;
import heap.ObjectInstance;

import jvm.ClassMapping;

import scheduling.BackgroundDispatcher;

import traffic.ProcessRecord;

import android.content.Context;
import android.database.Cursor;

import androidx.datastore.DataStoreFile;
import androidx.datastore.DataStoreSingletonDelegate;
import androidx.datastore.preferences.PreferenceDataStoreFile;
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.s_2;
import androidx.work.impl.constraints.controllers.ConstraintController;
import androidx.work.impl.constraints.controllers.ConstraintController$track$1$listener$1;

import com.google.android.gms.ads.internal.client.p_2;

import java.util.LinkedHashMap;
import java.util.List;

import online.drasavel.sdk.data.model.TransactionModel;
import online.drasavel.sdk.data.model.UserModel;
import online.drasavel.sdk.data.network.utils_network.ServiceResponse;
import online.drasavel.sdk.ui.main.activity.PaymentSDKActivity;
import online.drasavel.sdk.ui.main.fragment.main.LoginAccountSDKFragment;
import online.drasavel.sdk.ui.main.fragment.main.RegisterSDKFragment;

import org.json.JSONObject;

import core.Unit;

/**
 * Zero-argument callback; {@code kind} selects which of the bundled actions
 * runs on {@code first} and {@code second}.
 */
public final class SdkCallbackLambda extends ZeroArgLambda implements NoArgFunction {
    /**
     * Values 0 to 11 pick an explicit case, and any other value falls to the default
     * preferences-file case.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here, so a kind paired with objects of the wrong types fails only at
     * invoke time, with a ClassCastException.
     */
    public SdkCallbackLambda(int kind, Object first, Object second) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        try {
            // Returned by the actions that have no result; cases 4, 10 and 11 and the default
            // return what they compute instead.
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0:
                    {
                        // second must be a List whose elements are ListPair instances, because
                        // dispatch iterates it twice.
                        Iterable modules = (List) second;
                        ((EventDispatcher) first).dispatch(modules);
                        return unit;
                    }
                case 1:
                    {
                        Cursor cursor = (Cursor) second;
                        // The cursor must already be positioned on a row, and every column is read
                        // from that current row.
                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                        ProcessRecord record = (ProcessRecord) first;
                        record.id = id;
                        record.processName = p_2.p(cursor, "process_name", "cursor.getString(cursor.\u2026dex(COLUMN_PROCESS_NAME))");
                        record.processLaunchId = p_2.p(cursor, "process_launch_id",
                                "cursor.getString(cursor.\u2026OLUMN_PROCESS_LAUNCH_ID))");
                        record.launchId = p_2.p(cursor, "launch_id", "cursor.getString(cursor.\u2026       COLUMN_LAUNCH_ID))");
                        record.type = p_2.p(cursor, "type", "cursor.getString(cursor.\u2026            COLUMN_TYPE))");
                        record.host = p_2.p(cursor, "host", "cursor.getString(cursor.\u2026ColumnIndex(COLUMN_HOST))");
                        record.frontState = p_2.p(cursor, "front_state", "cursor.getString(cursor.\u2026ndex(COLUMN_FRONT_STATE))");
                        record.netState = p_2.p(cursor, "net_state", "cursor.getString(cursor.\u2026nIndex(COLUMN_NET_STATE))");
                        // rx and tx are read straight as ints, while the other text columns go
                        // through the same helper with their column names.
                        record.rx = cursor.getInt(cursor.getColumnIndex("rx"));
                        record.tx = cursor.getInt(cursor.getColumnIndex("tx"));
                        record.appVersion = p_2.p(cursor, "app_version", "cursor.getString(cursor.\u2026ndex(COLUMN_APP_VERSION))");
                        record.hotPatchNum = p_2.p(cursor, "hot_patch_num", "cursor.getString(cursor.\u2026ex(COLUMN_HOT_PATCH_NUM))");
                        // user_data must hold JSON object text, or the JSONException escapes
                        // invoke, and the fields set above stay set on the record.
                        record.userData = new JSONObject(cursor.getString(cursor.getColumnIndex("user_data")));
                        return unit;
                    }
                case 2:
                    {
                        GlobalCoroutineScope scope = GlobalCoroutineScope.INSTANCE;
                        // static read kept for its class initialisation
                        BackgroundDispatcher defaultDispatcher = DispatcherProvider.defaultDispatcher;
                        CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher.immediate,
                                new s_2((LiveData) first, (Observer) second, null), 2);
                        return unit;
                    }
                // Only the given listener instance is removed from the controller's tracker.
                case 3:
                    ((ConstraintController) first).tracker.removeListener((ConstraintController$track$1$listener$1) second);
                    return unit;
                case 4:
                    {
                        // The name field is looked up under Thread's Java class name on the heap
                        // instance.
                        KotlinClassRef threadClass = ClassRefs.getKotlinClass(Thread.class);
                        ObjectInstance instance = (ObjectInstance) first;
                        InstanceField nameField = instance.readField(ClassMapping.toJavaClass(threadClass).getName(), "name");
                        String name;
                        // The read runs only when the field exists, and a missing field or a null
                        // string both give "", so name is never null.
                        if (nameField == null || (name = nameField.value.readAsString()) == null) {
                            name = "";
                        }
                        ((LinkedHashMap) second).put(instance, name);
                        // The returned name matches the value just cached for this instance.
                        return name;
                    }
                case 5:
                    {
                        // The response data must be a TransactionModel, and its denyIAP value is
                        // what the activity receives.
                        String denyIAP = ((TransactionModel) ((ServiceResponse) second).getData()).getDenyIAP();
                        ((PaymentSDKActivity) first).onPaymentFail(denyIAP);
                        return unit;
                    }
                case 6:
                    {
                        // Cases 6 and 7 reach the same login callback, the first unwrapping a
                        // ServiceResponse and the second taking a UserModel directly; cases 8 and
                        // 9 do the same for registration.
                        UserModel data = (UserModel) ((ServiceResponse) second).getData();
                        ((LoginAccountSDKFragment) first).onLoginSuccess(data);
                        return unit;
                    }
                case 7:
                    ((LoginAccountSDKFragment) first).onLoginSuccess((UserModel) second);
                    return unit;
                case 8:
                    {
                        UserModel data = (UserModel) ((ServiceResponse) second).getData();
                        ((RegisterSDKFragment) first).onRegisterSuccess(data);
                        return unit;
                    }
                case 9:
                    ((RegisterSDKFragment) first).onRegisterSuccess((UserModel) second);
                    return unit;
                case 10:
                    {
                        Context context = (Context) first;
                        return DataStoreFile.dataStoreFile(context, ((DataStoreSingletonDelegate) second).fileName);
                    }
                case 11:
                    {
                        // Mode 0 is Context.MODE_PRIVATE, and the preferences object itself is
                        // returned.
                        return ((Context) first).getSharedPreferences((String) second, 0);
                    }
                default:
                    {
                        Context context = (Context) first;
                        return PreferenceDataStoreFile.preferencesDataStoreFile(context,
                                ((PreferenceDataStoreSingletonDelegate) second).name);
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw is never reached; it only ends the catch
            // block for the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fixes kind to 4 and stores names as the map that case 4 fills with instance-to-name entries.
     */
    public SdkCallbackLambda(ObjectInstance instance, LinkedHashMap map, LinkedHashMap names) {
        super(0);
        kind = 4;
        first = instance;
        second = names;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the caught throwable is thrown as is; for example, a
        // JSONException from case 1 surfaces as JSONException.
        throw (T) thrown;
    }
}
