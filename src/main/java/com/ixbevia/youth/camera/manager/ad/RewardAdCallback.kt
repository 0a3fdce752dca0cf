package com.ixbevia.youth.camera.manager.ad

/** Outcome of a rewarded video shown by AdRequestManager. */
interface RewardAdCallback {
    fun onRewardArrived()
    fun onLoadSuccess()
    fun onLoadFail()
}
