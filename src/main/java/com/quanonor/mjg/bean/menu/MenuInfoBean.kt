package com.quanonor.mjg.bean.menu

/** The app-init answer: area, limits, sort and first home page, and the menu with its discover entries. */
class MenuInfoBean {
    var area_id: Int? = null
    var min_amount: Int? = null
    var min_reg_time: Long? = null
    var sort_v: String? = null
    var default_menu: String? = null
    var menu: MutableList<MenuBean>? = null
    var discover: List<MenuBean>? = null

    /** Puts the discover entries at the end of the menu. */
    fun addDiscoverData() {
        val list = menu ?: mutableListOf<MenuBean>().also { menu = it }
        discover?.let { list.addAll(it) }
    }
}

class MenuBean {
    var title: String? = null
    var url: String? = null
}
