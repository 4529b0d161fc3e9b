// Stand-in for the kotlin-android-extensions accessors of layout fragment_new_social_market_recommend (the plug-in is not used here): each view by id.
package kotlinx.android.synthetic.main.fragment_new_social_market_recommend

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.garnevik.R
import com.google.android.material.tabs.TabLayout

val Fragment.vp: ViewPager get() = view!!.findViewById(R.id.vp)
val Fragment.tabLayout: TabLayout get() = view!!.findViewById(R.id.tabLayout)
