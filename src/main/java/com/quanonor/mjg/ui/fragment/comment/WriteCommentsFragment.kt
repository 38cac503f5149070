/*
 * Lets the user write a comment on one game. The game id and name come from the arguments set by
 * newInstance, and the name fills the title. Submit sends the trimmed text through
 * HttpApiHelper.addComment, and the back arrow pops without sending.
 */
package com.quanonor.mjg.ui.fragment.comment

import android.os.Bundle
import android.widget.EditText
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.quanonor.mjg.R
import com.quanonor.mjg.base.BaseFragment
import com.quanonor.mjg.bean.BaseBean
import com.quanonor.mjg.http.GsonUtils
import com.quanonor.mjg.http.HttpApiHelper
import com.quanonor.mjg.model.UserInfoModel
import com.quanonor.mjg.utils.ToastUtils

/** Writes a comment on the game; once the server has it, the page closes. */
class WriteCommentsFragment : BaseFragment() {

    override var mLayoutResId: Int = R.layout.fragment_write_comments

    override fun doInitOnCreate() {
        val gameId = arguments?.getString("gameid") ?: ""
        view!!.findViewById<android.widget.TextView>(R.id.tvTitle).text = arguments?.getString("gamename") ?: ""
        view!!.findViewById<android.view.View>(R.id.ivBack).setOnClickListener { pop() }
        view!!.findViewById<android.view.View>(R.id.btn_comment_submit).setOnClickListener {
            val content = view!!.findViewById<EditText>(R.id.et_write_comment).text.toString().trim()
            // The empty check runs before the login check, so a blank comment shows its tip
            // without prompting a login. Text made only of spaces counts as empty because it was
            // trimmed.
            if (content.isEmpty()) {
                ToastUtils.showShort(getStr(R.string.please_input_comment_content))
                return@setOnClickListener
            }
            // When BaseFragment's checkLogin returns false, nothing is sent.
            if (!checkLogin()) return@setOnClickListener
            val user = UserInfoModel.userInfo
            // The user is read after the login check; a null user or field sends "" for that
            // value.
            HttpApiHelper.addComment(user?.username ?: "", user?.token ?: "", gameId, content, object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    val bean: BaseBean<Any> = GsonUtils.parseJson(response?.body() ?: "", object : TypeToken<BaseBean<Any>>() {}.type)
                    if (bean.isOk) {
                        ToastUtils.showShort(getStr(R.string.comment_succeed))
                        pop()
                    } else {
                        // A failed post keeps the page and its text, so the user can submit again.
                        ToastUtils.showShort(bean.msg)
                    }
                }
            })
        }
    }

    companion object {
        fun newInstance(gameId: String, gameName: String) = WriteCommentsFragment().apply {
            arguments = Bundle().apply {
                putString("gameid", gameId)
                putString("gamename", gameName)
            }
        }
    }
}
