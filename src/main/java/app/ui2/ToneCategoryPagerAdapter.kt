/*
 * ViewPager2 adapter with one page per tone category; each page comes by position from the host's
 * category fragments, using the host's child fragment manager and lifecycle.
 */
package app.ui2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.jalvovio.recorder.model.ToneCategory

class ToneCategoryPagerAdapter(
    val host: VoiceModelTabsFragment,
    val categories: List<ToneCategory>,
) : FragmentStateAdapter(host.childFragmentManager, host.lifecycle) {

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment = host.getCategoryFragments()[position]
}
