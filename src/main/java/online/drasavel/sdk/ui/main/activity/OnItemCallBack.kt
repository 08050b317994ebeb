package online.drasavel.sdk.ui.main.activity

/**
 * Answer of a yes/no question (the ask-use-coin prompt of the payment screen).
 */
interface OnItemCallBack {
    fun onYes()
    fun onNo()
}
