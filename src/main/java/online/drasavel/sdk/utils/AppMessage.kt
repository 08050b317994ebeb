/*
 * Builds the SDK's AlertDialog popups: a one-button message, a confirm/cancel question and the
 * update popup. Each show or build call returns early when the activity is finishing; otherwise it
 * creates a new dialog from the values set so far, so calling it twice shows two dialogs. Results
 * reach the caller through EventMessage, EventPopup or OnItemCallBack, whose methods run on the
 * button clicks. The two interfaces declared here give every method an empty default.
 */
package online.drasavel.sdk.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.ButtonCheckUpdateModel
import online.drasavel.sdk.ui.main.activity.OnItemCallBack

/**
 * The SDK's message popups. They are plain framework dialogs, so any activity of the game can show
 * them.
 */
class AppMessage {

    interface EventMessage {
        fun onClickCancel() {}
        fun onClickConfirm() {}
    }

    interface EventPopup {
        fun onClick(isUpdate: Boolean) {}
        fun onClosePopup() {}
    }

    /**
     * A message with one button, which closes it and calls onClickConfirm.
     */
    class ShowMessage @JvmOverloads constructor(
        private val activity: Activity,
        var title: String = "",
        var message: String = "",
        var textConfirm: String = activity.getString(R.string.confirm),
        var listener: EventMessage? = null,
    ) {
        fun show() {
            // No dialog is shown, and the listener is never called, when the activity is
            // finishing.
            if (activity.isFinishing) return
            // The dialog is not cancelable, so back and outside taps leave it open. AlertDialog
            // dismisses it on the button click.
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(textConfirm) { _, _ -> listener?.onClickConfirm() }
                .show()
        }

        class Builder @JvmOverloads constructor(
            activity: Activity,
            title: String = "",
            message: String = "",
            textConfirm: String = activity.getString(R.string.confirm),
            listener: EventMessage? = null,
        ) {
            /**
             * Every setter writes into this one ShowMessage, so values set after construction
             * override the constructor's. build shows the dialog with whatever was set last.
             */
            private val showMessage = ShowMessage(activity, title, message, textConfirm, listener)

            fun setTitle(title: String) = apply { showMessage.title = title }
            fun setMessage(message: String) = apply { showMessage.message = message }
            fun setListener(listener: EventMessage) = apply { showMessage.listener = listener }
            fun build() = showMessage.show()
        }
    }

    /**
     * A question with a confirm and a cancel button; each closes it and calls its listener method.
     */
    class ShowMessageConfirm @JvmOverloads constructor(
        private val activity: Activity,
        @JvmField var title: String = "",
        @JvmField var message: String = "",
        @JvmField var textConfirm: String = activity.getString(R.string.confirm),
        @JvmField var textCancel: String = activity.getString(R.string.cancel),
        @JvmField var listener: EventMessage? = null,
    ) {
        fun setTitle(title: String) = apply { this.title = title }
        fun setMessage(message: String) = apply { this.message = message }
        fun setListener(listener: EventMessage) = apply { this.listener = listener }

        fun show() {
            if (activity.isFinishing) return
            val dialog = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(textConfirm, null)
                .setNegativeButton(textCancel, null)
                .show()
            // The buttons are wired only after show(), since getButton returns them only once the
            // dialog is created. Setting the view's own click listener replaces AlertDialog's
            // handling, which would otherwise dismiss the dialog by itself, so closing is left to
            // ConfirmClickListener. Index 0 marks the confirm button and 1 the cancel one.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(ConfirmClickListener(this, dialog, 0))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(ConfirmClickListener(this, dialog, 1))
        }

        companion object {
            @JvmStatic
            fun onFirstButtonClick(confirm: ShowMessageConfirm, dialog: Dialog, button: View) {
                // The dialog is dismissed before the listener runs, so a listener that opens
                // another popup doesn't show it over this one.
                dialog.dismiss()
                confirm.listener?.onClickConfirm()
            }

            @JvmStatic
            fun onSecondButtonClick(confirm: ShowMessageConfirm, dialog: Dialog, button: View) {
                dialog.dismiss()
                confirm.listener?.onClickCancel()
            }
        }

        /**
         * The same question, answered through OnItemCallBack: onYes for confirm, onNo for cancel.
         */
        class Builder @JvmOverloads constructor(
            private val activity: Activity,
            private var title: String = "",
            private var message: String = "",
            private val isCancelable: Boolean = false,
            private val textConfirm: String = activity.getString(R.string.confirm),
            private val textCancel: String = activity.getString(R.string.cancel),
            private var listener: OnItemCallBack? = null,
        ) {
            fun setTitle(title: String) = apply { this.title = title }
            fun setMessage(message: String) = apply { this.message = message }
            fun setListener(listener: OnItemCallBack) = apply { this.listener = listener }

            fun build() {
                // isCancelable decides whether back or an outside tap closes the question. Closing
                // it that way calls neither onYes nor onNo.
                if (activity.isFinishing) return
                AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(isCancelable)
                    .setPositiveButton(textConfirm) { _, _ -> listener?.onYes() }
                    .setNegativeButton(textCancel) { _, _ -> listener?.onNo() }
                    .show()
            }
        }
    }

    /**
     * The update popup: one button per server button (at most three). A button with a link opens
     * it and counts as updating; one without counts as playing on. Closing the popup calls
     * onClosePopup.
     */
    class ShowPopupCheckUpdate {
        class Builder(private val activity: Activity) {
            private var title = ""
            private var message = ""
            private var buttons: List<ButtonCheckUpdateModel> = emptyList()
            private var listener: EventPopup? = null

            fun setTitle(title: String) = apply { this.title = title }
            fun setMessage(message: String) = apply { this.message = message }
            fun setListButtonAction(buttons: List<ButtonCheckUpdateModel>) = apply { this.buttons = buttons }
            fun setListener(listener: EventPopup) = apply { this.listener = listener }

            fun build() {
                if (activity.isFinishing) return
                val builder = AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setOnCancelListener { listener?.onClosePopup() }
                // An empty server list falls back to a single button labelled with the confirm
                // text, so the popup still has a button.
                val actions = buttons.ifEmpty { listOf(ButtonCheckUpdateModel(activity.getString(R.string.confirm))) }
                // AlertDialog has only three button slots, so the first three buttons go to
                // positive, negative and neutral in order. With four buttons, the fourth is never
                // shown.
                actions.take(3).forEachIndexed { index, button ->
                    val onClick = DialogInterface.OnClickListener { _, _ ->
                        val isUpdate = button.link.isNotEmpty()
                        if (isUpdate) navigateToUrl(activity, button.link)
                        listener?.onClick(isUpdate)
                    }
                    when (index) {
                        0 -> builder.setPositiveButton(button.label, onClick)
                        1 -> builder.setNegativeButton(button.label, onClick)
                        else -> builder.setNeutralButton(button.label, onClick)
                    }
                }
                // The button clicks dismiss the dialog without cancelling it, so onClosePopup
                // fires only for back or an outside tap; the dialog is cancelable by default.
                builder.show()
            }
        }
    }
}
