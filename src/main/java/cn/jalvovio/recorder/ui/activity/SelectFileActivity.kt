/*
 * Lets the user pick records, with one tab per record directory. loadData asks the view model for
 * the directories. Each emission of dirs rebuilds the pager with a select-mode RecordListFragment
 * for every directory, names the tabs after the directories and reattaches the tab mediator.
 * Confirmed selections go to SelectFileResultHandler.
 */
package cn.jalvovio.recorder.ui.activity

import android.os.Bundle
import app.base.BaseActivity
import cn.jalvovio.recorder.model.RecordDirWithRecordCount
import cn.jalvovio.recorder.model.Record
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.TabPagerBinding2
import app.ui2.RecordListFragment
import app.billing.observeLiveData
import app.recorder.viewmodel.MainViewModel

class SelectFileActivity : BaseActivity<TabPagerBinding2, MainViewModel>() {

    private var tabMediator: TabLayoutMediator? = null

    override fun getViewModelClass(): Class<MainViewModel> = MainViewModel::class.java

    override fun createBinding(): TabPagerBinding2 =
        TabPagerBinding2.inflate(layoutInflater)

    override fun setupViews() {
        setupToolbar(binding.toolbar)
    }

    override fun loadData() {
        viewModel.loadDirs()
    }

    override fun observeData() {
        observeLiveData(viewModel.dirs, this) { dirs: List<RecordDirWithRecordCount> ->
            val titles = mutableListOf<String>()
            val fragments = mutableListOf<RecordListFragment>()
            dirs.forEach { dir: RecordDirWithRecordCount ->
                val id = dir.recordDir.id?.toString()
                val args = Bundle()
                args.putString("id", id)
                args.putBoolean("isSelectMode", true)

                val fragment = RecordListFragment()
                fragment.arguments = args
                fragment.onSelectionConfirmed = { list -> onSelectFiles(list)}

                titles.add(dir.recordDir.name)
                fragments.add(fragment)
            }
            dirs.map { it }
            val adapter = DirFragmentAdapter(this, fragments)
            // 3. 设置Adapter和禁止滑动
            binding.viewPager.adapter = adapter
            // Swiping is turned off, so pages change only through the tabs.
            binding.viewPager.isUserInputEnabled = false

            // 4. 关联TabLayout和ViewPager2
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = titles[position]
            }.also { it.attach() }
        }
    }

    /**
     * Items that are not Record are dropped before the handler is called.
     */
    private fun onSelectFiles(list: List<*>) { SelectFileResultHandler(this)(list.filterIsInstance<Record>()) }
}
