/*
 * Builds a bar of five ItemButtonCustomView buttons and drives them from a DataEventButtonModel.
 * Every constructor runs initView, which inflates the layout, applies the optional gravity
 * attribute and loads default icons. setCustomButton then sets titles, visibility and click
 * listeners from the model's five sections. A click first reports that section's link and
 * setBrowser value to the optional EventClickButton. It then calls setButtonChecked, which
 * refreshes all five buttons and marks only the clicked one.
 */
package online.drasavel.sdk.ui.views;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;


import online.drasavel.sdk.R;
import online.drasavel.sdk.data.model.DataEventButtonModel;
import online.drasavel.sdk.databinding.ButtonCustomViewBinding;
import online.drasavel.sdk.utils.AppFuncSDKKt;

public final class ButtonCustomView extends LinearLayout {

    /**
     * Assigned in initView, which every constructor calls. Each read still checks it and throws
     * UninitializedPropertyAccessException if it is null.
     */
    private ButtonCustomViewBinding binding;
    /**
     * Optional, and read only at click time, so it can be set before or after setCustomButton.
     * While it is null, clicks only change the checked state.
     */
    private EventClickButton listener;
    private ViewPager viewPager;

    /**
     * Each constructor passes its arguments to the matching LinearLayout constructor and then runs
     * initView, so the binding exists as soon as construction ends.
     */
    public ButtonCustomView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        initView(context, attributeSet);
    }

    public ButtonCustomView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        initView(context, attributeSet);
    }

    public ButtonCustomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        initView(context, attributeSet);
    }

    public ButtonCustomView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // With no attribute set, initView skips the gravity lookup and lnButton keeps the gravity
        // from the layout.
        initView(context, null);
    }

    // ── Click bridges used by the button click listeners ──────────────────────

    public static void handleButtonThreeClick(ButtonCustomView view, DataEventButtonModel model, View clickedView) {
        // These public static bridges let code outside this class reach the private click
        // handlers. Each one forwards the view, the model and the clicked view unchanged.
        onButtonThreeClick(view, model, clickedView);
    }

    public static void handleButtonTwoClick(ButtonCustomView view, DataEventButtonModel model, View clickedView) {
        onButtonTwoClick(view, model, clickedView);
    }

    public static void handleButtonFiveClick(ButtonCustomView view, DataEventButtonModel model, View clickedView) {
        onButtonFiveClick(view, model, clickedView);
    }

    public static void handleButtonOneClick(ButtonCustomView view, DataEventButtonModel model, View clickedView) {
        onButtonOneClick(view, model, clickedView);
    }

    public static void handleButtonFourClick(ButtonCustomView view, DataEventButtonModel model, View clickedView) {
        onButtonFourClick(view, model, clickedView);
    }

    // ── View init ──────────────────────────────────────────────────────────────

    private static String gravityName(int gravity) {
        return gravity == 1 ? "START" : "CENTER_HORIZONTAL";
    }

    private final void initView(Context context, AttributeSet attributeSet) {
        // With attachToParent set to true, the inflated layout becomes this view's children. The
        // binding must be stored before the icon setters at the end of initView, since they all
        // read it.
        ButtonCustomViewBinding inflatedBinding = ButtonCustomViewBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflatedBinding, "inflate(LayoutInflater.from(context), this, true)");
        this.binding = inflatedBinding;
        if (attributeSet != null) {
            // Reads the ButtonLinkToWebView styleable; bltwv_buttonGravity defaults to 0 when it
            // is absent.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ButtonLinkToWebView);
            Intrinsics.checkNotNullExpressionValue(typedArray, "context.obtainStyledAttr\u2026able.ButtonLinkToWebView)");
            // The gravity enum (start, center_horizontal) as 1-based entries, 0 meaning unset.
            int[] gravityValues = {1, 2};
            int buttonGravity = typedArray.getInt(R.styleable.ButtonLinkToWebView_bltwv_buttonGravity, 0);
            // The attribute value is used directly as an array index. A value outside the array's
            // bounds throws ArrayIndexOutOfBoundsException, and recycle is then skipped.
            int gravity = gravityValues[buttonGravity];
            // A zero entry leaves lnButton's gravity unchanged. Otherwise the name returned by
            // gravityName is compared with "START" and "CENTER_HORIZONTAL", and any other name also
            // changes nothing.
            if (gravity != 0) {
                if (gravityName(gravity).equals("START")) {
                    ButtonCustomViewBinding buttonCustomViewBinding = this.binding;
                    // inflatedBinding was checked non-null and assigned just above, so this branch
                    // is never taken here.
                    if (buttonCustomViewBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Gravity.START follows the layout direction instead of a fixed left edge.
                    buttonCustomViewBinding.lnButton.setGravity(Gravity.START);
                } else if (gravityName(gravity).equals("CENTER_HORIZONTAL")) {
                    ButtonCustomViewBinding buttonCustomViewBinding2 = this.binding;
                    if (buttonCustomViewBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    buttonCustomViewBinding2.lnButton.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            }
            // Returns the TypedArray to the framework once the single attribute has been read.
            typedArray.recycle();
        }
        // Checked and unchecked sets start with the same white icon for each button. Callers can
        // supply different drawables later through the public setters. A null from getDrawable
        // makes the setter throw NullPointerException.
        setIconCheckedList(
                ContextCompat.getDrawable(context, R.drawable.ic_home_white),
                ContextCompat.getDrawable(context, R.drawable.ic_fb_white),
                ContextCompat.getDrawable(context, R.drawable.ic_group_white),
                ContextCompat.getDrawable(context, R.drawable.ic_chat_white),
                ContextCompat.getDrawable(context, R.drawable.ic_cskh_white));
        setIconUnCheckedList(
                ContextCompat.getDrawable(context, R.drawable.ic_home_white),
                ContextCompat.getDrawable(context, R.drawable.ic_fb_white),
                ContextCompat.getDrawable(context, R.drawable.ic_group_white),
                ContextCompat.getDrawable(context, R.drawable.ic_chat_white),
                ContextCompat.getDrawable(context, R.drawable.ic_cskh_white));
    }

    // ── State selection ────────────────────────────────────────────────────────

    public final void setButtonChecked(int buttonNumber) {
        // Accepts 1 to 5, meaning btnOne to btnFive. Example: setButtonChecked(3) refreshes all
        // five buttons, then calls setButtonChecked on btnThree.
        if (buttonNumber == 1) {
            // Refreshing every button before marking one keeps at most one button checked.
            refreshIcon();
            ButtonCustomViewBinding buttonCustomViewBinding = this.binding;
            if (buttonCustomViewBinding != null) {
                buttonCustomViewBinding.btnOne.setButtonChecked();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        if (buttonNumber == 2) {
            refreshIcon();
            ButtonCustomViewBinding buttonCustomViewBinding2 = this.binding;
            if (buttonCustomViewBinding2 != null) {
                buttonCustomViewBinding2.btnTwo.setButtonChecked();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        if (buttonNumber == 3) {
            refreshIcon();
            ButtonCustomViewBinding buttonCustomViewBinding3 = this.binding;
            if (buttonCustomViewBinding3 != null) {
                buttonCustomViewBinding3.btnThree.setButtonChecked();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        if (buttonNumber == 4) {
            refreshIcon();
            ButtonCustomViewBinding buttonCustomViewBinding4 = this.binding;
            if (buttonCustomViewBinding4 != null) {
                buttonCustomViewBinding4.btnFour.setButtonChecked();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Any value outside 1 to 5 returns here without refreshing, so the current selection stays
        // as it is.
        if (buttonNumber != 5) {
            return;
        }
        refreshIcon();
        ButtonCustomViewBinding buttonCustomViewBinding5 = this.binding;
        if (buttonCustomViewBinding5 != null) {
            buttonCustomViewBinding5.btnFive.setButtonChecked();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Calls refreshIcon on all five buttons, from btnOne to btnFive. setButtonChecked uses it
     * before marking a button, and setCustomButton uses it after rebuilding the bar.
     */
    private final void refreshIcon() {
        ButtonCustomViewBinding buttonCustomViewBinding = this.binding;
        if (buttonCustomViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding.btnOne.refreshIcon();
        ButtonCustomViewBinding buttonCustomViewBinding2 = this.binding;
        if (buttonCustomViewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding2.btnTwo.refreshIcon();
        ButtonCustomViewBinding buttonCustomViewBinding3 = this.binding;
        if (buttonCustomViewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding3.btnThree.refreshIcon();
        ButtonCustomViewBinding buttonCustomViewBinding4 = this.binding;
        if (buttonCustomViewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding4.btnFour.refreshIcon();
        ButtonCustomViewBinding buttonCustomViewBinding5 = this.binding;
        if (buttonCustomViewBinding5 != null) {
            buttonCustomViewBinding5.btnFive.refreshIcon();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    // ── Public config ──────────────────────────────────────────────────────────

    public final void setCustomButton(final DataEventButtonModel dataEventButtonModel) {
        // Each of the five sections and its text are dereferenced without checks below, so a null
        // section or a null text throws NullPointerException.
        Intrinsics.checkNotNullParameter(dataEventButtonModel, "data");
        ButtonCustomViewBinding buttonCustomViewBinding = this.binding;
        if (buttonCustomViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The section-to-button mapping used throughout: trangchu to btnOne, fanpage to btnTwo,
        // group to btnThree, chat_admin to btnFour, contact to btnFive. checkNull wraps each title
        // before it is set.
        buttonCustomViewBinding.btnOne.setTitle(AppFuncSDKKt.checkNull(dataEventButtonModel.getTrangchu().getText()));
        ButtonCustomViewBinding buttonCustomViewBinding2 = this.binding;
        if (buttonCustomViewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding2.btnTwo.setTitle(AppFuncSDKKt.checkNull(dataEventButtonModel.getFanpage().getText()));
        ButtonCustomViewBinding buttonCustomViewBinding3 = this.binding;
        if (buttonCustomViewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding3.btnThree.setTitle(AppFuncSDKKt.checkNull(dataEventButtonModel.getGroup().getText()));
        ButtonCustomViewBinding buttonCustomViewBinding4 = this.binding;
        if (buttonCustomViewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding4.btnFour.setTitle(AppFuncSDKKt.checkNull(dataEventButtonModel.getChat_admin().getText()));
        ButtonCustomViewBinding buttonCustomViewBinding6 = this.binding;
        if (buttonCustomViewBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding6.btnFive.setTitle(AppFuncSDKKt.checkNull(dataEventButtonModel.getContact().getText()));
        ButtonCustomViewBinding buttonCustomViewBinding7 = this.binding;
        if (buttonCustomViewBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A button is hidden (8, View.GONE) when its text is empty or its show flag equals "0".
        // Any other show value, null included, leaves it visible (0). Example: "Home" with show
        // "0" hides, "Home" with show "1" shows, and empty text hides whatever show says.
        boolean hideButtonOne = dataEventButtonModel.getTrangchu().getText().length() == 0 || Intrinsics.areEqual(dataEventButtonModel.getTrangchu().getShow(), "0");
        // Used only for btnFive. It starts as visible and becomes GONE under the same rule the
        // other four buttons use.
        int visibility = View.VISIBLE;
        buttonCustomViewBinding7.btnOne.setVisibility(hideButtonOne ? View.GONE : View.VISIBLE);
        ButtonCustomViewBinding buttonCustomViewBinding8 = this.binding;
        if (buttonCustomViewBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        boolean hideButtonTwo = dataEventButtonModel.getFanpage().getText().length() == 0 || Intrinsics.areEqual(dataEventButtonModel.getFanpage().getShow(), "0");
        buttonCustomViewBinding8.btnTwo.setVisibility(hideButtonTwo ? View.GONE : View.VISIBLE);
        ButtonCustomViewBinding buttonCustomViewBinding9 = this.binding;
        if (buttonCustomViewBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        boolean hideButtonThree = dataEventButtonModel.getGroup().getText().length() == 0 || Intrinsics.areEqual(dataEventButtonModel.getGroup().getShow(), "0");
        buttonCustomViewBinding9.btnThree.setVisibility(hideButtonThree ? View.GONE : View.VISIBLE);
        ButtonCustomViewBinding buttonCustomViewBinding10 = this.binding;
        if (buttonCustomViewBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        boolean hideButtonFour = dataEventButtonModel.getChat_admin().getText().length() == 0 || Intrinsics.areEqual(dataEventButtonModel.getChat_admin().getShow(), "0");
        buttonCustomViewBinding10.btnFour.setVisibility(hideButtonFour ? View.GONE : View.VISIBLE);
        ButtonCustomViewBinding buttonCustomViewBinding11 = this.binding;
        if (buttonCustomViewBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        if (dataEventButtonModel.getContact().getText().length() == 0 || Intrinsics.areEqual(dataEventButtonModel.getContact().getShow(), "0")) {
            visibility = View.GONE;
        }
        // Gets the value computed from contact's text and show flag just above.
        buttonCustomViewBinding11.btnFive.setVisibility(visibility);
        // Runs after titles and visibility change, so calling setCustomButton again leaves every
        // button refreshed and drops the earlier selection.
        refreshIcon();
        ButtonCustomViewBinding buttonCustomViewBinding12 = this.binding;
        if (buttonCustomViewBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Each listener captures this model, so clicks report links from the data given to the
        // latest setCustomButton call. The third argument differs per button: 0 for btnOne through
        // 4 for btnFive.
        buttonCustomViewBinding12.btnOne.setOnClickListener(new ButtonClickListener(this, dataEventButtonModel, 0));
        ButtonCustomViewBinding buttonCustomViewBinding13 = this.binding;
        if (buttonCustomViewBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding13.btnTwo.setOnClickListener(new ButtonClickListener(this, dataEventButtonModel, 1));
        ButtonCustomViewBinding buttonCustomViewBinding14 = this.binding;
        if (buttonCustomViewBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding14.btnThree.setOnClickListener(new ButtonClickListener(this, dataEventButtonModel, 2));
        ButtonCustomViewBinding buttonCustomViewBinding15 = this.binding;
        if (buttonCustomViewBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding15.btnFour.setOnClickListener(new ButtonClickListener(this, dataEventButtonModel, 3));
        ButtonCustomViewBinding buttonCustomViewBinding16 = this.binding;
        if (buttonCustomViewBinding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        buttonCustomViewBinding16.btnFive.setOnClickListener(new ButtonClickListener(this, dataEventButtonModel, 4));
    }

    // ── Click handlers ────────────────────────────────────────────────────────

    private static final void onButtonOneClick(final ButtonCustomView buttonCustomView, final DataEventButtonModel data, View clickedView) {
        // Handles btnOne. Any listener receives the trangchu link and setBrowser value first, and
        // only then is button 1 marked checked, so the listener runs while the earlier selection
        // is still shown.
        Intrinsics.checkNotNullParameter(buttonCustomView, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        EventClickButton eventClickButton = buttonCustomView.listener;
        if (eventClickButton != null) {
            Intrinsics.checkNotNull(eventClickButton);
            eventClickButton.onClickButtonOne(data.getTrangchu().getLink(), data.getTrangchu().getSetBrowser());
        }
        // Runs even when no listener is set, so the bar still shows the selection.
        buttonCustomView.setButtonChecked(1);
    }

    private static final void onButtonTwoClick(final ButtonCustomView buttonCustomView, final DataEventButtonModel data, View clickedView) {
        // Handles btnTwo: fanpage link and setBrowser go to the listener, then button 2 is marked
        // checked.
        Intrinsics.checkNotNullParameter(buttonCustomView, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        EventClickButton eventClickButton = buttonCustomView.listener;
        if (eventClickButton != null) {
            Intrinsics.checkNotNull(eventClickButton);
            eventClickButton.onClickButtonTwo(data.getFanpage().getLink(), data.getFanpage().getSetBrowser());
        }
        buttonCustomView.setButtonChecked(2);
    }

    private static final void onButtonThreeClick(final ButtonCustomView buttonCustomView, final DataEventButtonModel data, View clickedView) {
        // Handles btnThree: group link and setBrowser go to the listener, then button 3 is marked
        // checked.
        Intrinsics.checkNotNullParameter(buttonCustomView, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        EventClickButton eventClickButton = buttonCustomView.listener;
        if (eventClickButton != null) {
            Intrinsics.checkNotNull(eventClickButton);
            eventClickButton.onClickButtonThree(data.getGroup().getLink(), data.getGroup().getSetBrowser());
        }
        buttonCustomView.setButtonChecked(3);
    }

    private static final void onButtonFourClick(final ButtonCustomView buttonCustomView, final DataEventButtonModel data, View clickedView) {
        // Handles btnFour: chat_admin link and setBrowser go to the listener, then button 4 is
        // marked checked.
        Intrinsics.checkNotNullParameter(buttonCustomView, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        EventClickButton eventClickButton = buttonCustomView.listener;
        if (eventClickButton != null) {
            Intrinsics.checkNotNull(eventClickButton);
            eventClickButton.onClickButtonFour(data.getChat_admin().getLink(), data.getChat_admin().getSetBrowser());
        }
        buttonCustomView.setButtonChecked(4);
    }

    private static final void onButtonFiveClick(final ButtonCustomView buttonCustomView, final DataEventButtonModel data, View clickedView) {
        // Handles btnFive: contact link and setBrowser go to the listener, then button 5 is marked
        // checked.
        Intrinsics.checkNotNullParameter(buttonCustomView, "this$0");
        Intrinsics.checkNotNullParameter(data, "$data");
        EventClickButton eventClickButton = buttonCustomView.listener;
        if (eventClickButton != null) {
            Intrinsics.checkNotNull(eventClickButton);
            eventClickButton.onClickButtonFive(data.getContact().getLink(), data.getContact().getSetBrowser());
        }
        buttonCustomView.setButtonChecked(5);
    }

    // ── Icon setters ──────────────────────────────────────────────────────────

    public final void setIconCheckedList(Drawable iconOne, Drawable iconTwo, Drawable iconThree, Drawable iconFour, Drawable iconFive) {
        // Gives each button its checked-state icon, the first argument to btnOne through the fifth
        // to btnFive. A null drawable makes checkNotNull throw NullPointerException, and the
        // buttons before it have already been updated.
        ButtonCustomViewBinding buttonCustomViewBinding = this.binding;
        if (buttonCustomViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ItemButtonCustomView itemButtonCustomView = buttonCustomViewBinding.btnOne;
        Intrinsics.checkNotNull(iconOne);
        itemButtonCustomView.setDataIconChecked(iconOne);
        ButtonCustomViewBinding buttonCustomViewBinding2 = this.binding;
        if (buttonCustomViewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ItemButtonCustomView itemButtonCustomView2 = buttonCustomViewBinding2.btnTwo;
        Intrinsics.checkNotNull(iconTwo);
        itemButtonCustomView2.setDataIconChecked(iconTwo);
        ButtonCustomViewBinding buttonCustomViewBinding3 = this.binding;
        if (buttonCustomViewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ItemButtonCustomView itemButtonCustomView3 = buttonCustomViewBinding3.btnThree;
        Intrinsics.checkNotNull(iconThree);
        itemButtonCustomView3.setDataIconChecked(iconThree);
        ButtonCustomViewBinding buttonCustomViewBinding4 = this.binding;
        if (buttonCustomViewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ItemButtonCustomView itemButtonCustomView4 = buttonCustomViewBinding4.btnFour;
        Intrinsics.checkNotNull(iconFour);
        itemButtonCustomView4.setDataIconChecked(iconFour);
        ButtonCustomViewBinding buttonCustomViewBinding5 = this.binding;
        if (buttonCustomViewBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ItemButtonCustomView itemButtonCustomView5 = buttonCustomViewBinding5.btnFive;
        Intrinsics.checkNotNull(iconFive);
        itemButtonCustomView5.setDataIconChecked(iconFive);
    }

    public final void setIconUnCheckedList(Drawable iconOne, Drawable iconTwo, Drawable iconThree, Drawable iconFour, Drawable iconFive) {
        // Same order and null rule as the checked setter, but for the unchecked-state icons.
        ButtonCustomViewBinding buttonCustomViewBinding = this.binding;
        if (buttonCustomViewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ItemButtonCustomView itemButtonCustomView = buttonCustomViewBinding.btnOne;
        Intrinsics.checkNotNull(iconOne);
        itemButtonCustomView.setDataIconUnChecked(iconOne);
        ButtonCustomViewBinding buttonCustomViewBinding2 = this.binding;
        if (buttonCustomViewBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ItemButtonCustomView itemButtonCustomView2 = buttonCustomViewBinding2.btnTwo;
        Intrinsics.checkNotNull(iconTwo);
        itemButtonCustomView2.setDataIconUnChecked(iconTwo);
        ButtonCustomViewBinding buttonCustomViewBinding3 = this.binding;
        if (buttonCustomViewBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ItemButtonCustomView itemButtonCustomView3 = buttonCustomViewBinding3.btnThree;
        Intrinsics.checkNotNull(iconThree);
        itemButtonCustomView3.setDataIconUnChecked(iconThree);
        ButtonCustomViewBinding buttonCustomViewBinding4 = this.binding;
        if (buttonCustomViewBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ItemButtonCustomView itemButtonCustomView4 = buttonCustomViewBinding4.btnFour;
        Intrinsics.checkNotNull(iconFour);
        itemButtonCustomView4.setDataIconUnChecked(iconFour);
        ButtonCustomViewBinding buttonCustomViewBinding5 = this.binding;
        if (buttonCustomViewBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ItemButtonCustomView itemButtonCustomView5 = buttonCustomViewBinding5.btnFive;
        Intrinsics.checkNotNull(iconFive);
        itemButtonCustomView5.setDataIconUnChecked(iconFive);
    }

    public final void setListener(final EventClickButton eventClickButton) {
        // Replaces any earlier listener. Passing null stops click reports, while the checked state
        // still updates.
        this.listener = eventClickButton;
    }

    // ── Interfaces ────────────────────────────────────────────────────────────

    public interface EventClickButton {
        /**
         * Every callback receives the clicked section's link and its setBrowser string, in that
         * order.
         */
        void onClickButtonFive(String link, String setBrowser);

        void onClickButtonFour(String link, String setBrowser);

        void onClickButtonOne(String link, String setBrowser);

        void onClickButtonThree(String link, String setBrowser);

        void onClickButtonTwo(String link, String setBrowser);
    }
}
