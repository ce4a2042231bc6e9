/*
 * Feeds a fixed list of directory fragments to a ViewPager2, so the page count and page order come
 * straight from that list and position n shows the nth fragment.
 */
package cn.jalvovio.recorder.ui.activity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui2.RecordListFragment

class DirFragmentAdapter(
    activity: SelectFileActivity,
    val dirFragments: List<RecordListFragment>
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = dirFragments.size

    override fun createFragment(position: Int): Fragment = dirFragments[position]
}
