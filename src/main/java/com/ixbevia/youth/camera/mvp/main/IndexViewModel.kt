/*
 * Fetches home-screen content and category material lists from a positions endpoint and publishes
 * the parsed results through LiveData. loadIndex asks for two position keys in one request and
 * posts banners and list items together as a Pair. loadCategories maps a page type to one position
 * key and leaves parsing to CategoryCallback, which writes categoryLiveData through the view model
 * reference it holds. Both paths read data.positions from the response and turn parse errors into
 * a log line, so the LiveData only changes after a successful parse. Each request is tagged with
 * this view model's hashCode.
 */
package com.ixbevia.youth.camera.mvp.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixbevia.lib.common.util.Md5Util
import com.ixbevia.youth.camera.http.api.IndexApi
import com.ixbevia.youth.camera.login.UserManager
import com.ixbevia.youth.camera.mvp.main.bean.CategoryInfo
import com.ixbevia.youth.camera.mvp.main.bean.ChildNode
import com.ixbevia.youth.camera.mvp.main.bean.IndexBanner
import com.ixbevia.youth.camera.mvp.main.bean.ItemInfo
import com.ixbevia.youth.camera.util.CacheDirUtil
import com.hjq.http.EasyHttp
import com.hjq.http.lifecycle.ApplicationLifecycle
import com.hjq.http.listener.OnHttpListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.io.File

class IndexViewModel : ViewModel() {

    /**
     * The first list holds the banners and the second holds the list items. Both are set in one
     * assignment after both arrays parse, so they always arrive together.
     */
    val bannerItemsLiveData = MutableLiveData<Pair<List<IndexBanner>, List<ItemInfo>>>()

    val categoryLiveData = MutableLiveData<List<CategoryInfo>>()


    /**
     * The comma-joined key fetches both positions in one request. If either array is missing,
     * forEach runs on null and throws inside runCatching, and nothing is posted.
     */
    fun loadIndex() {
        EasyHttp.get(ApplicationLifecycle.getInstance())
            .tag(hashCode())
            .api(IndexApi("camera_index_banner,camera_index_list"))
            .request(object : OnHttpListener<String> {
                override fun onSucceed(result: String) {
                    runCatching {
                        val json = JSON.parseObject(result).getJSONObject("data").getJSONObject("positions")

                        val bannerJsonArray = json.getJSONArray("camera_index_banner")
                        val listJsonArray = json.getJSONArray("camera_index_list")

                        //解析banner列表
                        val bannerList = arrayListOf<IndexBanner>()
                        // Entries that are not JSONObjects are skipped. An entry without
                        // contentObj makes the with block run on null, which throws and drops the
                        // whole result.
                        bannerJsonArray.forEach {
                            if (it is JSONObject) {
                                val banner = IndexBanner()
                                with(it.getJSONObject("contentObj")) {
                                    banner.img = getString("img")
                                    banner.url = getString("url")
                                }
                                bannerList.add(banner)
                            }
                        }


                        //解析列表
                        val list = arrayListOf<ItemInfo>()
                        listJsonArray.forEach {
                            if (it is JSONObject) {
                                val itemInfo = ItemInfo()
                                with(it.getJSONObject("contentObj")) {
                                    itemInfo.img = getString("img")
                                    itemInfo.titleColor = getString("titleColor")
                                    itemInfo.bgColor = getString("bgColor")
                                    itemInfo.arrow = getString("arrow")
                                    itemInfo.title = getString("title")
                                    itemInfo.url = getString("url")
                                    // getBooleanValue gives false when the key is missing, whereas
                                    // the getString calls above give null.
                                    itemInfo.isValid = getBooleanValue("isValid")
                                }
                                list.add(itemInfo)
                            }
                        }

                        //未登录就加个空白项
                        if (!UserManager.getInstance().isLogin()) {
                            val emptyItem = ItemInfo()
                            emptyItem.title = "empty"
                            list.add(emptyItem)
                        }
                        bannerItemsLiveData.value = Pair(bannerList, list)
                    }.onFailure {
                        Log.i("HomeViewModel", "onFailure = $it")
                    }
                }

                override fun onFail(e: Exception) {
                    Log.i("HomeViewModel", "onFail = ${e.message}")
                }
            })
    }

    /**
     * pageType 0 selects the photo key and 1 the video key. Every other value, negatives included,
     * selects the bg key; for example, 2 gives "camera_ft_bg".
     */
    fun loadCategories(pageType: Int, hasAd: Boolean) {
        val positionKey = when (pageType) {
            0 -> {
                "camera_ft_photo"
            }

            1 -> {
                "camera_ft_video"
            }

            else -> {
                "camera_ft_bg"
            }
        }

        EasyHttp.get(ApplicationLifecycle.getInstance())
            .tag(hashCode())
            .api(IndexApi(positionKey))
            .request(CategoryCallback(positionKey, this, hasAd))
    }

    /**
     * It keeps the position key to pick the matching array out of positions, and keeps the view
     * model to post the result. Being a nested class rather than an inner one, it reaches the view
     * model only through this field.
     */
    class CategoryCallback(
        private val positionKey: String,
        private val viewModel: IndexViewModel,
        private val hasAd: Boolean,
    ) : OnHttpListener<String> {
        override fun onSucceed(result: String) {
            runCatching {
                val dataArray =
                    JSON.parseObject(result).getJSONObject("data").getJSONObject("positions").getJSONArray(positionKey)

                val categoryList = mutableListOf<CategoryInfo>()
                dataArray.forEachIndexed { index, categoryJson ->
                    if (categoryJson is JSONObject) {
                        val category = CategoryInfo()
                        // Selection follows the raw array index. Only entry 0 is marked, so if
                        // entry 0 is not a JSONObject, no category starts selected.
                        category.isSelect = index == 0
                        category.category = categoryJson.getJSONObject("contentObj").getString("category")

                        val childNodes = mutableListOf<ChildNode>()
                        // childNode may be absent. The safe call then leaves the category with an
                        // empty child list instead of failing.
                        val childNodeJsonArray = categoryJson.getJSONArray("childNode")
                        childNodeJsonArray?.forEachIndexed { childIndex, childJson ->
                            if (childJson is JSONObject) {
                                val childNode = ChildNode()
                                // Only the first child of array entry 0 starts selected, mirroring
                                // the category rule above.
                                childNode.isSelect = index == 0 && childIndex == 0
                                childNode.id = childJson.getString("id")
                                // position is the index in the raw child array. Skipped non-object
                                // entries therefore leave gaps, and ad nodes inserted later are
                                // not counted.
                                childNode.position = childIndex
                                with(childJson.getJSONObject("contentObj")) {
                                    childNode.cover = getString("cover")
                                    childNode.btn = getString("btn")
                                    childNode.limit = getString("limit")
                                    childNode.img = getString("img")
                                }

                                //检查素材是否在本地已下载
                                val md5Cover = Md5Util.md5(childNode.cover)
                                val savePath =
                                    "${CacheDirUtil.getDir(".image")}/Material_$md5Cover.jpg"
                                val file = File(savePath)
                                childNode.downloadState = if (file.exists()) {
                                    2
                                } else {
                                    3
                                }

                                childNodes.add(childNode)
                            }
                        }

                        //广告位
                        if (hasAd) {
                            val decoratedChildNode = mutableListOf<ChildNode>()
                            var adIndex = 0
                            childNodes.forEach {
                                decoratedChildNode.add(it)
                                adIndex++
                                if (adIndex == 6) {
                                    val adNode = ChildNode()
                                    adNode.type = 200
                                    decoratedChildNode.add(adNode)
                                    adIndex = 0
                                }
                            }
                            category.childNodeList = decoratedChildNode
                        } else {
                            category.childNodeList = childNodes
                        }

                        categoryList.add(category)
                    }
                }
                // This is posted even when it is empty, for example when no array entry is a
                // JSONObject.
                viewModel.categoryLiveData.value = categoryList
            }.onFailure {
                Log.i("HomeViewModel", "onFailure = $it")
            }
        }

        override fun onFail(e: Exception?) {
            Log.i("HomeViewModel", "onFail = ${e?.message}")
        }
    }

    companion object
}
