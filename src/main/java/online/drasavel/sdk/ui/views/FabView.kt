/*
 * Turns a floating action button into one the user can drag, which snaps to the nearer side edge
 * when released and still acts as a button on a short tap. Each constructor registers the view as
 * its own touch listener and applies the same dark, partly transparent tint. The press records the
 * finger's raw screen position and its offset from the view's corner. Moves keep that offset while
 * the view follows the finger. The release clamps the position inside the parent's margins and
 * animates to one edge. A release that moved less than the tolerance on both axes is treated as a
 * click.
 */
package online.drasavel.sdk.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.google.android.material.floatingactionbutton.FloatingActionButton

import online.drasavel.sdk.R

class FabView : FloatingActionButton, View.OnTouchListener {
    /**
     * dX and dY hold the view's corner minus the finger position at press time, so the same
     * corner-to-finger offset is kept during the drag.
     */
    private var dX = 0f
    private var dY = 0f
    private var downRawX = 0f
    private var downRawY = 0f

    constructor(context: Context) : super(context) {
        setOnTouchListener(this)
        backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorTextDark))
        alpha = 0.65f
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnTouchListener(this)
        backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorTextDark))
        alpha = 0.65f

    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnTouchListener(this)
        backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorTextDark))
        alpha = 0.65f

    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // The view's layout params must be MarginLayoutParams, or this cast throws; the margins
        // bound where the button may rest.
        val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                // For example, with view.x at 200 and the press at rawX 250, dX is -50, so a
                // finger at rawX 400 puts the view at x 350.
                dX = view.x - downRawX
                dY = view.y - downRawY
                return true
            }
            MotionEvent.ACTION_UP -> {
                val upRawX = event.rawX
                val upRawY = event.rawY
                val upDX = upRawX - downRawX
                val upDY = upRawY - downRawY
                val viewWidth = view.width
                val viewHeight = view.height
                val parent = view.parent as View
                val parentWidth = parent.width
                val parentHeight = parent.height
                var newX = event.rawX + dX
                // The position is clamped into the range between the left margin and the parent
                // width minus the view width minus the right margin. With a parent 1000 wide, a
                // view 100 wide and margins of 16, that range is 16 to 884.
                newX = Math.max(marginParams.leftMargin.toFloat(), newX)
                newX = Math.min(
                    (parentWidth - viewWidth - marginParams.rightMargin).toFloat(),
                    newX
                )
                var newY = event.rawY + dY
                newY = Math.max(marginParams.topMargin.toFloat(), newY)
                newY = Math.min(
                    (parentHeight - viewHeight - marginParams.bottomMargin).toFloat(),
                    newY
                )
                // Snap to the nearer horizontal edge
                if (newX < (parentWidth - viewWidth) / 2) {
                    // The midpoint uses integer division, 450 in the example above. A newX of 300
                    // slides to 16 and 600 slides to 884. A newX exactly on the midpoint matches
                    // neither branch, so the view stays where the last move left it.
                    view.animate()
                        .x(marginParams.leftMargin.toFloat())
                        .y(newY)
                        .setDuration(200)
                        .start()
                } else if (newX > (parentWidth - viewWidth) / 2) {
                    view.animate()
                        .x((parentWidth - viewWidth).toFloat() - marginParams.rightMargin)
                        .y(newY)
                        .setDuration(200)
                        .start()
                }
                // Raw-coordinate travel of under 10 pixels on both axes since the press counts as
                // a tap, and the result of performClick is returned. A longer drag falls through
                // to return true without clicking.
                if (Math.abs(upDX) < CLICK_DRAG_TOLERANCE && Math.abs(upDY) < CLICK_DRAG_TOLERANCE) {
                    return performClick()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val newX = event.rawX + dX
                val newY = event.rawY + dY
                // A zero-length animation moves the view at once, so it tracks the finger without
                // lag.
                view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()

                return true
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    companion object {
        private const val CLICK_DRAG_TOLERANCE = 10f
    }
}
