/*
 * Draws an icon button with a title and lets callers swap its checked and unchecked looks. When
 * built from XML, the title, icon and image margins come from styled attributes; the one-argument
 * constructor skips them. The checked and unchecked icons are stored by setters and used only by
 * setButtonChecked and refreshIcon. setButtonChecked shows the pressed background briefly through
 * a Handler and then reverts it, while its icon stays in place until refreshIcon restores the
 * unchecked one.
 */
package online.drasavel.sdk.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import online.drasavel.sdk.R
import online.drasavel.sdk.databinding.ItemButtonLinkToWebViewBinding

class ItemButtonCustomView : LinearLayout {
    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * The no-argument Handler posts to the looper of the thread that builds the view, which must
     * have one.
     */
    private val handler = Handler()
    private lateinit var binding: ItemButtonLinkToWebViewBinding
    /**
     * Both icons stay null until their setters run.
     */
    private var iconChecked: Drawable? = null
    private var iconUnChecked: Drawable? = null

    @SuppressLint("CustomViewStyleable")
    private fun initView(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)

        binding = ItemButtonLinkToWebViewBinding.inflate(inflater, this, true)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemButtonLinkToWebView)
            // Margins are read as plain integers in dp and converted to pixels in setImageMargin.
            // Missing attributes default to 0.
            var marginLeft = typedArray.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginLeft,0)
            var marginRight = typedArray.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginRight,0)
            var marginTop = typedArray.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginTop,0)
            var marginBottom = typedArray.getInt(R.styleable.ItemButtonLinkToWebView_ibltwv_marginBottom,0)
            val title = typedArray.getString(R.styleable.ItemButtonLinkToWebView_ibltwv_title)
            val imgButton = typedArray.getDrawable(R.styleable.ItemButtonLinkToWebView_ibltwv_icon)
            // A missing title keeps whatever text the layout defines.
            title?.let {
                binding.tvTitle.text = it
            }
            setIcon(imgButton)
            setImageMargin(marginLeft,marginTop,marginRight,marginBottom)
            typedArray.recycle()
        }
    }

    private fun setIcon(imgButton: Drawable?) {
        if (imgButton != null) {
            binding.imgButton.setImageDrawable(imgButton)
        }
    }

    /**
     * If no unchecked icon was set, setImageDrawable receives null and the image is cleared.
     */
    fun refreshIcon() {
        binding.imgButton.setImageDrawable(iconUnChecked)
        binding.backgroundImageButton.setBackgroundResource(R.drawable.bg_button_uncheck)
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
    }

    /**
     * Without a checked icon, neither the background nor the image changes; only the title colour
     * is set.
     */
    fun setButtonChecked() {
        if (iconChecked != null) {
            binding.backgroundImageButton.setBackgroundResource(R.drawable.bg_button)

            // Briefly show the pressed background, then restore it
            handler.postDelayed({
                binding.backgroundImageButton.setBackgroundResource(R.drawable.bg_button_uncheck)
            }, 100)
            binding.imgButton.setImageDrawable(iconChecked)
        }
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorWhite))
    }

    fun setDataIconChecked(iconChecked: Drawable) {
        this.iconChecked = iconChecked
    }

    fun setDataIconUnChecked(iconUnChecked: Drawable) {
        this.iconUnChecked = iconUnChecked
    }

    fun setImageMargin(marginLeft: Int, marginTop: Int, marginRight: Int, marginBottom: Int) {
        val scale = context.getResources().displayMetrics.density
        // dp values are converted with rounding. At a density of 2.75, a margin of 8 gives 8 ×
        // 2.75 + 0.5 = 22.5, which becomes 22 pixels.
        val leftPixels: Int = (marginLeft * scale + 0.5f).toInt()
        val topPixels: Int = (marginTop * scale + 0.5f).toInt()
        val rightPixels: Int = (marginRight * scale + 0.5f).toInt()
        val bottomPixels: Int = (marginBottom * scale + 0.5f).toInt()
        // The background's layout params must be MarginLayoutParams, or this cast throws.
        val params = binding.backgroundImageButton.getLayoutParams() as ViewGroup.MarginLayoutParams
        params.setMargins(leftPixels, topPixels, rightPixels, bottomPixels)
        binding.backgroundImageButton.setLayoutParams(params)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }
}
