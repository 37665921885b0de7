/*
 * Tracks which numbered fields currently hold a value and reports completion as a percentage.
 * Callers pass an index from the index getters and the field's text or number to updateIndex,
 * which adds it to or removes it from one shared set. getPercent divides the set size by 10, or by
 * 12 after setDarkMode(true). Because the state lives in a singleton, clear empties it between
 * uses.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate

import android.text.TextUtils

object TabIndexProgress {

    private  val TOTAL_NORMAL = 10
    private val TOTAL_DARK = 12


    private const val INDEX_0 = 0
    private  val INDEX_1 = 1
    private  val INDEX_2 = 2
    private  val INDEX_3 = 3
    private  val INDEX_4 = 4
    private  val INDEX_5 = 5
    private  val INDEX_6 = 6
    private  val INDEX_7 = 7
    private  val INDEX_8 = 8
    private  val INDEX_9 = 9
    private  val INDEX_10 = 10
    private  val INDEX_11 = 11

    /**
     * Only picks the divisor in getPercent; it does not limit which indices are accepted.
     */
    private  var darkMode = false

    fun setDarkMode(dark:Boolean){
        darkMode = dark
    }

    val index0: Int get() {
        return INDEX_0
    }

    val index1: Int get() {
        return INDEX_1
    }

    val index2: Int get() {
        return INDEX_2
    }

    val index3: Int get() {
        return INDEX_3
    }

    val index4: Int get() {
        return INDEX_4
    }

    val index5: Int get() {
        return INDEX_5
    }

    val index6: Int get() {
        return INDEX_6
    }

    val index7: Int get() {
        return INDEX_7
    }

    val index8: Int get() {
        return INDEX_8
    }

    val index9: Int get() {
        return INDEX_9
    }

    val index10: Int get() {
        return INDEX_10
    }

    val index11: Int get() {
        return INDEX_11
    }

    /**
     * 缓存: 当前进度
     */
    private val selectedIndices = HashSet<Int>()

    fun clear(){
        selectedIndices.clear()
    }

    fun addIndex(index:Int){
        // A set keeps one entry per index, so repeated adds count once.
        if(!selectedIndices.contains(index)) {
            selectedIndices.add(index)
        }
    }
    fun removeIndex(index:Int){
        if(selectedIndices.contains(index)) {
            selectedIndices.remove(index)
        }
    }

    fun getPercent(): Int {
        val total = if(darkMode) TOTAL_DARK else TOTAL_NORMAL //总数
        // Float division, then truncation: 7 of 12 gives 58.33, returned as 58.
        return (selectedIndices.size.toFloat() / total * 100).toInt()
    }

    fun updateIndex(index:Int,text:String?){
        // Null and empty strings remove the index; whitespace-only text still counts as filled.
        if (!TextUtils.isEmpty(text)) {
            addIndex(index)
        } else {
            removeIndex(index)
        }
    }
    fun updateIndex(index:Int,value:Int?){
        // Null, zero and negative values all remove the index.
        if (value!=null && value > 0) {
            addIndex(index)
        } else {
            removeIndex(index)
        }
    }


}
