package com.quanonor.mjg.ui.fragment.account

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import com.quanonor.mjg.R
import com.quanonor.mjg.model.UserInfoModel

/**
 * The arrow beside the account: lists the accounts logged in on this device; the one picked fills
 * the account and its remembered password.
 */
class LoginFragmentArrowDownClickListener(private val fragment: LoginFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val accounts = UserInfoModel.loggedAccount
        AlertDialog.Builder(fragment.requireContext())
            .setItems(accounts.toTypedArray()) { dialog, which ->
                val username = accounts[which]
                val etAccount = fragment.requireView().findViewById<EditText>(R.id.et_account)
                etAccount.setText(username)
                etAccount.setSelection(username.length)
                // the remembered password carries 13 random characters after it
                val stored = fragment.getString("md5_$username")
                val password = if (stored.length > 13) stored.substring(0, stored.length - 13) else ""
                val etPassword = fragment.requireView().findViewById<EditText>(R.id.et_password)
                etPassword.setText(password)
                etPassword.setSelection(password.length)
                dialog.dismiss()
            }
            .show()
    }
}
