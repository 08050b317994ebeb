/*
 * Hosts a MyFragmentView that loads a URL taken from the arguments and turns its outcome into a
 * staged result screen. A result callback slides the container down, collapses it to a fixed
 * height and shows a processing view, then one second later shows either an animated success mark
 * or a failure panel with retry. Every outcome, including cancel, retry and load errors, goes to
 * the parent fragment manager under "FRAGMENT_SDK_RESULT" as success, call-again and message
 * values. The delayed steps share one main-thread handler that is cleared when the view is
 * destroyed, and the name argument decides whether cancelling first asks for confirmation.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.constraintlayout.widget.ConstraintLayout
import online.drasavel.sdk.R
import online.drasavel.sdk.databinding.FragmentSdkBinding
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.ui.views.MyFragmentView
import online.drasavel.sdk.utils.AppMessage

class SDKFragment : BaseFragmentSDK<FragmentSdkBinding>(), View.OnClickListener {

    /**
     * Compared with "QR Code" in cancelTransaction; a missing "keyName" argument becomes the text
     * "null", because a null String? turns into "null" under toString().
     */
    var name: String = ""
    lateinit var fragment: MyFragmentView
    /**
     * Every postDelayed in this class goes through this handler, so onDestroyView can drop all
     * pending steps at once.
     */
    private var handler = Handler(Looper.getMainLooper())
    override fun initValue(view: View, savedInstanceState: Bundle?) {

        // Must run before init(), which calls fragment.loadFragment; touching the lateinit field
        // earlier would throw.
        initFragment()
        init()
        initEventClick()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSdkBinding =
        FragmentSdkBinding::inflate

    private fun initEventClick() {
        binding.imvClose.setOnClickListener(this)
        binding.btnTryAgain.setOnClickListener(this)
        binding.layoutClose.setOnClickListener {
            cancelTransaction()
        }
        // Consumes clicks so they don't reach the views behind
        binding.layoutFragmentView.setOnClickListener(FragmentClickListener(1))
    }

    private fun initFragment() {
        fragment = MyFragmentView(
            activity,
            binding.fragmentView,
            binding.layoutLoading,
            object : MyFragmentView.EventLoadMyFragment {
                override fun onFragmentResult(isSuccess: Boolean, message: String) {
                    handleResultFragment(isSuccess, message)
                }

                override fun onFragmentSetupComplete() {
                    // The copy button is hidden 2500 ms after setup; posting through the shared
                    // handler means destroying the view cancels it.
                    handler.postDelayed({
                        fragment.hideButtonCopy()
                    }, 2500)
                }

                override fun onLoadFragment(url: String) {
                    fragment.loadFragment(url)
                }

                // A load error reports failure straight away, skipping the slide and processing
                // animation.
                override fun onLoadFragmentError() {
                    val message = getString(R.string.there_was_an_error)
                    this@SDKFragment.returnResult(false, message = message)
                }
            }
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        // A null URL does nothing and reports no result; only an empty one is treated as an error.
        val callbackUrl = arguments?.getString("keyStr")
        name = arguments?.getString("keyName").toString()

        if (callbackUrl != null) {
            if (callbackUrl.isNotEmpty()) {
                fragment.loadFragment(callbackUrl)
            } else {
                val message = getString(R.string.there_was_an_error)
                returnResult(false, message = message)
            }
        }
    }

    /**
     * The slide distance that leaves just the collapsed strip visible, e.g. a 1600 px container
     * with a 200 px collapsed height moves by 1400 px.
     */
    private fun toYDelta(): Float {
        return (binding.layoutFragmentView.height
                - resources.getDimensionPixelSize(R.dimen.collapsed_height)).toFloat()
    }

    private fun collapsedFragmentView() {
        val layoutFragmentView = binding.layoutFragmentView

        val layoutParams = layoutFragmentView.layoutParams

        // Collapsed 상태의 높이 설정
        layoutParams.height =
            resources.getDimensionPixelSize(R.dimen.collapsed_height)

        // LayoutParams를 적용
        layoutFragmentView.layoutParams = layoutParams

        // 레이아웃 갱신
        layoutFragmentView.requestLayout()
        // Removes the fillAfter transform, so the view is drawn at its laid-out position with the
        // new collapsed height rather than still shifted down.
        layoutFragmentView.clearAnimation()
    }

    private fun onProcessing() {
        updateUI(binding.layoutResult, binding.fragmentView, binding.imvClose, binding.layoutLoading)
    }

    /**
     * The cast throws if imvDone does not hold an AnimatedVectorDrawable; the result is sent only
     * when the animation ends, so the callback is registered before start().
     */
    private fun onSuccess(message: String) {
        val animSuccess = binding.imvDone.drawable as AnimatedVectorDrawable
        updateUI(binding.layoutSuccess, binding.layoutProcessing)
        animSuccess.registerAnimationCallback(object : Animatable2.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)
                returnResult(true, message = message)
            }
        })
        animSuccess.start()
    }

    private fun onFail(message: String) {
        // Clearing the name means a cancel after a failure never asks for confirmation.
        name = ""
        updateUI(binding.layoutFail, binding.fragmentView, binding.layoutProcessing)
        // With an empty message the description keeps the text it already has.
        if (message.isNotEmpty()) {
            binding.tvDescription.text = message
        }
    }

    /**
     * Views are hidden before the shown one is made visible, so a view passed in both places ends
     * up visible.
     */
    private fun updateUI(showView: View, vararg hideViews: View) {
        hideViews.forEach { it.visibility = View.GONE }
        showView.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 1. 해당 레이아웃을 찾는다.
        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.layoutFragmentView)

        // 2. LayoutParams를 가져온다.
        val constraintLayoutParams = constraintLayout.layoutParams as ViewGroup.LayoutParams

        var width: Int
        var height: Int
        var metrics = resources.displayMetrics
        width = (metrics.widthPixels * 0.79).toInt()
        // The height is always 90% of the screen, but the width is only set in landscape; e.g. a
        // 2400 px tall portrait screen gives a 2160 px height and leaves the width unchanged.
        height = (metrics.heightPixels * 0.9).toInt()
        // 3. 크기를 계산 후 LayoutParams에 넣는다.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constraintLayoutParams.width = width
        }
        constraintLayoutParams.height = height

        // 4. LayoutParams를 적용한다.
        constraintLayout.layoutParams = constraintLayoutParams
    }

    override fun onClick(v: View?) {

        // A null view gives a null id, which matches neither branch.
        val id = v?.id
        if (id == R.id.imvClose) {
            cancelTransaction()
        } else if (id == R.id.btnTryAgain) {
            // Retry is reported as a failure with isCallAgain set and an empty message.
            returnResult(false, isCallAgain = true)
        }
    }

    fun handleResultFragment(isSuccess: Boolean, message: String) {
        // INVISIBLE rather than GONE, so the loading view keeps its space while the container
        // slides.
        binding.layoutLoading.visibility = View.INVISIBLE
        val toYDelta = toYDelta()

        val animation: Animation =
            TranslateAnimation(0f, 0f, 0f, toYDelta)
        animation.duration = 400
        // Keeps the container at its slid position until collapsedFragmentView replaces the
        // transform with a real height.
        animation.fillAfter = true
        binding.layoutFragmentView.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // 애니메이션 시작 시 실행되는 코드
                binding.fragmentView.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                // 애니메이션 종료 시 실행되는 코드
                collapsedFragmentView()
                onProcessing()
                // The processing view stays for 1000 ms before success or failure is shown.
                handler.postDelayed({
                    if (isSuccess) {
                        onSuccess(message)
                    } else {
                        onFail(message)
                    }
                }, 1000)
            }

            override fun onAnimationRepeat(animation: Animation) {
                // 애니메이션이 반복될 때 실행되는 코드 (가능한 경우)
            }
        })
    }

    private fun returnResult(isSuccess: Boolean, isCallAgain: Boolean = false, message: String = "") {
        val bundle = Bundle().apply {
            putBoolean("keyIsSuccess", isSuccess)
            putBoolean("keyIsCallAgain", isCallAgain)
            putString("keyMessage", message)
        }
        // FragmentManager keeps the latest result for this key until a listener is registered, so
        // a later call before delivery replaces an earlier one.
        parentFragmentManager.setFragmentResult("FRAGMENT_SDK_RESULT", bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops delayed steps from reaching the binding after the view is gone.
        handler.removeCallbacksAndMessages(null)
    }

    private fun cancelTransaction() {
        // Only the exact name "QR Code" gets a confirmation dialog; any other name cancels at
        // once.
        if (name != "QR Code") {
            val message = getString(R.string.payment_has_been_canceled)
            returnResult(false, message = message)
        } else {
            AppMessage.ShowMessageConfirm(paymentActivity).apply {
                setTitle(
                    getString(R.string.notification)
                )
                setMessage(getString(R.string.note_cancel_qr_code))
                setListener(object : AppMessage.EventMessage {
                    // Declining sends no result, so the transaction continues.
                    override fun onClickCancel() {
                        super.onClickCancel()

                    }

                    override fun onClickConfirm() {
                        super.onClickConfirm()
                        val message = getString(R.string.payment_has_been_canceled)
                        returnResult(false, message = message)
                    }
                })
                show()
            }
        }
    }

    companion object {
        /**
         * The click FragmentClickListener kind 1 hands over: consumed, nothing else happens.
         */
        @JvmStatic
        fun ignoreClick(view: View?) {
        }

        /**
         * Stores the arguments under the keys that init() reads back.
         */
        fun newInstance(name: String, str: String): SDKFragment {
            val fragment = SDKFragment()
            val args = Bundle()
            args.putString("keyName", name)
            args.putString("keyStr", str)
            fragment.arguments = args
            return fragment
        }
    }
}
