// The views of fragment_inner_home that InnerHomeFragment uses, as the Kotlin synthetic plug-in
// would give them (no compiler plug-in here): each a findViewById on the fragment's view.
package kotlinx.android.synthetic.main.fragment_inner_home

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quanonor.mjg.R

val Fragment.tvTab0: TextView get() = view!!.findViewById(R.id.tvTab0)
val Fragment.tvTab1: TextView get() = view!!.findViewById(R.id.tvTab1)
val Fragment.tvTab2: TextView get() = view!!.findViewById(R.id.tvTab2)
val Fragment.tvTab3: TextView get() = view!!.findViewById(R.id.tvTab3)
val Fragment.tvTab4: TextView get() = view!!.findViewById(R.id.tvTab4)
val Fragment.tvTab5: TextView get() = view!!.findViewById(R.id.tvTab5)
val Fragment.qmuiRlSearch: View get() = view!!.findViewById(R.id.qmuiRlSearch)
val Fragment.tv_search: TextView? get() = view?.findViewById(R.id.tv_search)
val Fragment.ivDownload: ImageView get() = view!!.findViewById(R.id.ivDownload)
val Fragment.vDownloadDot: View? get() = view?.findViewById(R.id.vDownloadDot)
val Fragment.ivNewUserGift: ImageView? get() = view?.findViewById(R.id.ivNewUserGift)
