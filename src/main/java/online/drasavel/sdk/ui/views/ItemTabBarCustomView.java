/*
 * A tab-bar item view that inflates an icon, an icon background and a title, and switches between
 * a checked and an unchecked look. Its initial title, icon and icon size come from XML attributes.
 * Callers first store both icons with setDataIconChecked and setDataIconUnChecked. setTabChecked
 * then shows the checked icon and switches the given ViewPager to its page, while refreshIcon
 * restores the unchecked icon, clears the background and turns the title white.
 */
package online.drasavel.sdk.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import online.drasavel.sdk.R;
import online.drasavel.sdk.databinding.ItemTabBarCustomViewBinding;

public final class ItemTabBarCustomView extends LinearLayout {
    private ItemTabBarCustomViewBinding binding;
    /**
     * Both stay null until callers set them; refreshIcon and setTabChecked read them.
     */
    private Drawable iconChecked,iconUnChecked;


    public ItemTabBarCustomView(Context context) {
        super(context);
        initView(context, null);
    }

    public ItemTabBarCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ItemTabBarCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @SuppressLint("CustomViewStyleable")
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ItemTabBarCustomViewBinding.inflate(inflater, this, true);

        // Without attributes, as in code-only construction, the title, icon and image size stay as
        // the layout inflated them.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemTabBarCustomView);
            // Without both size attributes the image keeps the size the layout inflated it with.
            boolean hasSize = typedArray.hasValue(R.styleable.ItemTabBarCustomView_itbcv_imgHeight)
                    && typedArray.hasValue(R.styleable.ItemTabBarCustomView_itbcv_imgWidth);
            int imageHeight = typedArray.getInt(R.styleable.ItemTabBarCustomView_itbcv_imgHeight, 0);
            int imageWidth = typedArray.getInt(R.styleable.ItemTabBarCustomView_itbcv_imgWidth, 0);
            String title = typedArray.getString(R.styleable.ItemTabBarCustomView_itbcv_title);
            Drawable icon = typedArray.getDrawable(R.styleable.ItemTabBarCustomView_itbcv_icon);

            if (title != null) {
                binding.tvTitle.setText(title);
            }
            setIcon(icon);
            if (hasSize) setSizeImageTabBar(context,imageHeight,imageWidth);
            // Recycled only after every value is read, since the TypedArray must not be used
            // afterwards.
            typedArray.recycle();
        }
    }

    private void setIcon(Drawable icon) {
        if (icon != null) {
            binding.imgTabBar.setImageDrawable(icon);
        }
    }

    public final void refreshIcon() {
        // If iconUnChecked was never set, this passes null, which clears the image.
        binding.imgTabBar.setImageDrawable(iconUnChecked);
        binding.backgroundImageTabBar.setBackgroundResource(R.color.transparent);
        binding.tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
    }

    public final void setDataIconChecked(Drawable iconChecked) {
        this.iconChecked = iconChecked;
    }

    public final void setDataIconUnChecked(Drawable iconUnChecked) {
        this.iconUnChecked = iconUnChecked;
    }

    public final void setSizeImageTabBar(Context context, int heightDp, int widthDp) {
        // Sizes are given in dp and converted to pixels using the screen density. For example, 24
        // dp at density 2.0 becomes 48 px, and the cast truncates any fraction.
        int heightPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics()
        );
        int widthPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, widthDp, context.getResources().getDisplayMetrics()
        );

        // Assumes the image already has layout params. They are edited and set back so the new
        // size takes effect.
        ViewGroup.LayoutParams layoutParams = binding.imgTabBar.getLayoutParams();
        layoutParams.height = heightPx;
        layoutParams.width = widthPx;

        binding.imgTabBar.setLayoutParams(layoutParams);
    }

    public final void setTabChecked(ViewPager viewPagerParent, int position) {
        // Without a checked icon the look stays unchanged, but the page switch below still
        // happens.
        if (iconChecked != null) {
            binding.backgroundImageTabBar.setBackgroundResource(R.drawable.backgroud_tab_selected);
            binding.imgTabBar.setImageDrawable(iconChecked);
        }
        PagerAdapter adapter = viewPagerParent.getAdapter();
        // Switches only when position is within the adapter's count. With 3 pages, position 2
        // passes (3 >= 3) and position 3 does not. Passing false skips the scroll animation.
        if (adapter != null && adapter.getCount() >= position + 1) {
            viewPagerParent.setCurrentItem(position, false);
        }
    }

    public final void setTitle(String title) {
        binding.tvTitle.setText(title);
    }
}
