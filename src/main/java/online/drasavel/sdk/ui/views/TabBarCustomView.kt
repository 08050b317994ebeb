/*
 * Drives a bar of four tabs from a DataEventButtonModel. setCustomTab sets the titles, hides tabs
 * whose text is empty or whose show flag is "0", toggles the matching copy views, checks the first
 * tab with show "1" and installs a click listener on each tab. Clicks arrive in the companion
 * functions, which pass the tab's link and setBrowser to the EventClickTab listener if one is set,
 * then check that tab. Checking a tab refreshes all four icons and gives the shared ViewPager and
 * the tab's zero-based page to the tab view, so setViewPager must receive a non-null pager before
 * any tab is checked. lockTab and unlockTab change the clickability of all tabs and the visibility
 * of a given WebView together.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.DataEventButtonModel
import online.drasavel.sdk.databinding.TabBarCustomViewBinding

class TabBarCustomView : LinearLayout {

    private lateinit var binding: TabBarCustomViewBinding
    /**
     * Set only through setViewPager. setTabChecked dereferences it with !!, so a null here throws
     * as soon as a tab is checked.
     */
    private var viewPager: ViewPager? = null

    /**
     * Optional; when it is null, clicks still check the tab but report nothing.
     */
    private var listener: EventClickTab? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    /**
     * Runs from every constructor, so each tab has its checked and unchecked icons before any data
     * arrives; attrs is not read.
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = TabBarCustomViewBinding.inflate(LayoutInflater.from(context), this, true)

        val iconOneChecked = ContextCompat.getDrawable(context, R.drawable.ic_notification_white)
        val iconTwoChecked = ContextCompat.getDrawable(context, R.drawable.ic_event_white)
        val iconThreeChecked = ContextCompat.getDrawable(context, R.drawable.ic_kul_white)
        val iconFourChecked = ContextCompat.getDrawable(context, R.drawable.ic_vip_white)
        setIconCheckedList(iconOneChecked, iconTwoChecked, iconThreeChecked, iconFourChecked)

        val iconOneUnChecked = ContextCompat.getDrawable(context, R.drawable.ic_notification_white)
        val iconTwoUnChecked = ContextCompat.getDrawable(context, R.drawable.ic_event_white)
        val iconThreeUnChecked = ContextCompat.getDrawable(context, R.drawable.ic_kul_white)
        val iconFourUnChecked = ContextCompat.getDrawable(context, R.drawable.ic_vip_white)
        setIconUnCheckedList(iconOneUnChecked, iconTwoUnChecked, iconThreeUnChecked, iconFourUnChecked)
    }

    private fun refreshIcon() {
        binding.tabOne.refreshIcon()
        binding.tabTwo.refreshIcon()
        binding.tabThree.refreshIcon()
        binding.tabFour.refreshIcon()
    }

    private fun setIconCheckedList(
        iconOne: Drawable?,
        iconTwo: Drawable?,
        iconThree: Drawable?,
        iconFour: Drawable?
    ) {
        // The !! throws if a drawable could not be loaded, so a missing icon fails while the view
        // is being constructed.
        binding.tabOne.setDataIconChecked(iconOne!!)
        binding.tabTwo.setDataIconChecked(iconTwo!!)
        binding.tabThree.setDataIconChecked(iconThree!!)
        binding.tabFour.setDataIconChecked(iconFour!!)
    }

    private fun setIconUnCheckedList(
        iconOne: Drawable?,
        iconTwo: Drawable?,
        iconThree: Drawable?,
        iconFour: Drawable?
    ) {
        binding.tabOne.setDataIconUnChecked(iconOne!!)
        binding.tabTwo.setDataIconUnChecked(iconTwo!!)
        binding.tabThree.setDataIconUnChecked(iconThree!!)
        binding.tabFour.setDataIconUnChecked(iconFour!!)
    }

    /**
     * Only clickability changes; the tabs keep their visibility and icons.
     */
    private fun setStatus(locked: Boolean = false) {
        binding.tabOne.isClickable = !locked
        binding.tabTwo.isClickable = !locked
        binding.tabThree.isClickable = !locked
        binding.tabFour.isClickable = !locked
    }

    /**
     * Tab numbers run from 1 to 4 and map to pager pages 0 to 3; for example, 3 calls
     * tabThree.setTabChecked(viewPager, 2). Any other number does nothing and leaves the icons
     * untouched.
     */
    private fun setTabChecked(tab: Int) {
        when (tab) {
            1 -> {
                refreshIcon()
                binding.tabOne.setTabChecked(viewPager!!, 0)
            }
            2 -> {
                refreshIcon()
                binding.tabTwo.setTabChecked(viewPager!!, 1)
            }
            3 -> {
                refreshIcon()
                binding.tabThree.setTabChecked(viewPager!!, 2)
            }
            4 -> {
                refreshIcon()
                binding.tabFour.setTabChecked(viewPager!!, 3)
            }
        }
    }

    /**
     * The WebView becomes INVISIBLE rather than GONE, so it keeps its place in the layout while
     * the tabs are locked.
     */
    fun lockTab(view: WebView) {
        setStatus(true)
        view.visibility = View.INVISIBLE
    }

    /**
     * A tab is shown only if its text is non-empty and its show flag is not "0". For example, text
     * "Events" with show "0" is GONE, while text "Events" with show "" stays VISIBLE.
     */
    fun setCustomTab(data: DataEventButtonModel) {


        binding.tabOne.setTitle(data.notifications.text)
        binding.tabTwo.setTitle(data.events.text)
        binding.tabThree.setTitle(data.kul.text)
        binding.tabFour.setTitle(data.vip.text)

        binding.tabOne.visibility = if (data.notifications.text.isEmpty() || data.notifications.show == "0") {
            GONE
        } else {
            VISIBLE
        }
        binding.tabTwo.visibility = if (data.events.text.isEmpty() || data.events.show == "0") {
            GONE
        } else {
            VISIBLE
        }
        binding.tabThree.visibility = if (data.kul.text.isEmpty() || data.kul.show == "0") {
            GONE
        } else {
            VISIBLE
        }
        binding.tabFour.visibility = if (data.vip.text.isEmpty() || data.vip.show == "0") {
            GONE
        } else {
            VISIBLE
        }

        // A copy view is GONE when its tab's flag is exactly "1" and INVISIBLE otherwise, which
        // keeps its space reserved. The safe call skips copies that are absent from the inflated
        // layout.
        binding.tabOneCopy?.visibility = if (data.notifications.show=="1") {
            GONE
        } else {
            INVISIBLE
        }
        binding.tabTwoCopy?.visibility = if (data.events.show=="1") {
            GONE
        } else {
            INVISIBLE
        }
        binding.tabThreeCopy?.visibility = if (data.kul.show=="1") {
            GONE
        } else {
            INVISIBLE
        }
        binding.tabFourCopy?.visibility = if (data.vip.show=="1") {
            GONE
        } else {
            INVISIBLE
        }

        // Only the first tab in this order whose flag is "1" is checked, even if its text is empty
        // and the tab itself is GONE. If no flag equals "1", no tab is checked and the ViewPager
        // is not touched.
        if(data.notifications.show =="1"){
            setTabChecked(1)
        }else if(data.events.show =="1"){
            setTabChecked(2)
        }else if(data.kul.show =="1"){
            setTabChecked(3)
        }else if(data.vip.show =="1"){
            setTabChecked(4)
        }

        // The indices 0 to 3 given to TabBarClickListener are zero-based, unlike the numbers 1 to
        // 4 that setTabChecked takes. Each call replaces the listeners, which binds them to the
        // latest data.
        binding.tabOne.setOnClickListener(TabBarClickListener(this, data, 0))
        binding.tabTwo.setOnClickListener(TabBarClickListener(this, data, 1))
        binding.tabThree.setOnClickListener(TabBarClickListener(this, data, 2))
        binding.tabFour.setOnClickListener(TabBarClickListener(this, data, 3))
    }

    fun setListener(listener: EventClickTab?) {
        this.listener = listener
    }

    interface EventClickTab {
        fun onClickTabOne(link: String, setBrowser: String)
        fun onClickTabTwo(link: String, setBrowser: String)
        fun onClickTabThree(link: String, setBrowser: String)
        fun onClickTabFour(link: String, setBrowser: String)
    }

    /**
     * Accepts null, which clears the pager; after that, any tab check throws.
     */
    fun setViewPager(viewPager: ViewPager?) {
        this.viewPager = viewPager
    }

    /**
     * Restores clickability on all four tabs, including tabs that setCustomTab has hidden.
     */
    fun unlockTab(view: WebView) {
        setStatus(false)
        view.visibility = View.VISIBLE
    }

    // The tab clicks, reached through TabBarClickListener.
    companion object {
        @JvmStatic
        fun onTabOneClick(view: TabBarCustomView, data: DataEventButtonModel, clicked: View?) {
            // The listener is called before setTabChecked, so if the listener throws, the tab is
            // not checked.
            if (view.listener != null) {
                view.listener!!.onClickTabOne(
                    data.notifications.link,
                    data.notifications.setBrowser
                )
            }
            view.setTabChecked(1)
        }

        @JvmStatic
        fun onTabTwoClick(view: TabBarCustomView, data: DataEventButtonModel, clicked: View?) {
            if (view.listener != null) {
                view.listener!!.onClickTabTwo(
                    data.events.link,
                    data.events.setBrowser
                )
            }
            view.setTabChecked(2)
        }

        @JvmStatic
        fun onTabThreeClick(view: TabBarCustomView, data: DataEventButtonModel, clicked: View?) {
            if (view.listener != null) {
                view.listener!!.onClickTabThree(
                    data.kul.link,
                    data.kul.setBrowser
                )
            }
            view.setTabChecked(3)
        }

        @JvmStatic
        fun onTabFourClick(view: TabBarCustomView, data: DataEventButtonModel, clicked: View?) {
            if (view.listener != null) {
                view.listener!!.onClickTabFour(
                    data.vip.link,
                    data.vip.setBrowser
                )
            }
            view.setTabChecked(4)
        }
    }
}
