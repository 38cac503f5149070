/*
 * Lists the comments of the user whose uid is in the arguments. The list starts empty,
 * HttpApiHelper.getUserComments is called once the view is set up, and a good reply replaces the
 * adapter's items. A bad reply shows the server's message and leaves the list empty.
 */
package com.quanonor.mjg.ui.fragment.comment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.bean.comment.CommentListBean
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.ui.holder.comment.GDCommentHolder
import com.quanonor.mjg.utils.ToastUtils
import com.quanonor.mjg.xrlv.BaseRecyclerAdapter

/** One user's comments, newest first, each with its game. */
class UserCommentFragment : BaseFragment() {

    override var mLayoutResId: Int = R.layout.fragment_user_comment

    override fun doInitOnCreate() {
        initTitleBar(R.string.user_comment_title)
        // Rows use GDCommentHolder with the item_comments_old layout. The adapter is attached
        // before the request, so the reply only has to swap in the data.
        val adapter = BaseRecyclerAdapter<CommentListBean>(ArrayList(), R.layout.item_comments_old, GDCommentHolder::class.java)
        view!!.findViewById<RecyclerView>(R.id.rlv_user_comment).apply {
            layoutManager = LinearLayoutManager(_mActivity)
            this.adapter = adapter
        }
        // A missing uid argument sends "" to the server instead of failing; newInstance is what
        // stores it.
        HttpApiHelper.getUserComments(arguments?.getString("uid") ?: "", object : StringCallback() {
            override fun onSuccess(response: Response<String>?) {
                val bean: BaseBean<List<CommentListBean>> =
                    GsonUtils.parseJson(response?.body() ?: "", object : TypeToken<BaseBean<List<CommentListBean>>>() {}.type)
                if (bean.isOk) {
                    adapter.setAll(bean.data)
                    adapter.notifyDataSetChanged()
                } else {
                    ToastUtils.showShort(bean.msg)
                }
            }
        })
    }

    companion object {
        fun newInstance(uid: String) = UserCommentFragment().apply { arguments = Bundle().apply { putString("uid", uid) } }
    }
}
