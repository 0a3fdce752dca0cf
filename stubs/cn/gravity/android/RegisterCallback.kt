// Stand-in for the Gravity Engine analytics SDK (cn.gravity.android), written for this project: the register
// callback.
package cn.gravity.android

interface RegisterCallback {
    fun onSuccess()
    fun onFailed(errorMsg: String)
}
