// Stand-in for the Gravity Engine analytics SDK (cn.gravity.android), written for this project: nothing is sent;
// what the app hands over is kept in public fields so a test can read it.
package cn.gravity.android

interface RegisterCallback {
    fun onSuccess()
    fun onFailed(errorMsg: String)
}
