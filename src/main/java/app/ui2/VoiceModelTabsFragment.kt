package app.ui2

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseFragment
import app.billing.AudioPlayer
import app.firebase.provider.getToneList
import app.firebase.provider.getVcToneCategory
import app.recorder.adapter.ToneChildAdapter
import app.recorder.viewmodel.ToneViewModel
import app.ui.binding.TabPagerBinding
import cn.jalvovio.recorder.model.ToneCategory
import cn.jalvovio.recorder.model.ToneChild
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch
import java.io.File
import java.util.WeakHashMap

/** The voice-model tabs under the name PlayTestAudioAction gives them. */
typealias ToneFragment = VoiceModelTabsFragment

/**
 * Tabs of voice models (AllVCModelsActivity, page 0 of CreateVCTaskActivity): one tab per tone
 * category from Firestore (VoiceChangerTone), each a list of its tones. A tap on a tone plays its
 * test audio (PlayTestAudioAction, downloaded once into the cache); with the argument
 * "isSelectModel" the tapped tone also becomes [selectedChild].
 */
class VoiceModelTabsFragment : BaseFragment<TabPagerBinding, ToneViewModel>() {

    companion object {
        /** Which test audio each player was opened for (AudioPlayer keeps its path private). */
        private val playerSources = WeakHashMap<AudioPlayer, String>()

        /** Plays the test audio in file for child, the row at position of adapter. */
        @JvmStatic
        fun onTestAudioReady(child: ToneChild, adapter: ToneChildAdapter, position: Int, fragment: VoiceModelTabsFragment, file: File) {
            fragment.tonePlayer?.release()
            val player = AudioPlayer(file.absolutePath)
            child.testAudio?.let { playerSources[player] = it }
            player.onComplete = { TonePlaybackCompletion(position, adapter, child, fragment).run() }
            fragment.tonePlayer = player
            fragment.playingChild = child
            child.isPlaying = true
            adapter.notifyItemChanged(position)
            player.play()
        }

        /** The test audio a player was opened for, or null. */
        fun sourceOf(player: AudioPlayer): String? = playerSources[player]
    }

    /** The tone chosen in select mode. */
    @JvmField var selectedChild: ToneChild? = null

    /** The tone whose test audio plays now. */
    @JvmField var playingChild: ToneChild? = null

    /** The player of the test audio. */
    @JvmField var tonePlayer: AudioPlayer? = null

    /** The same player, under the name PlayTestAudioAction uses. */
    var testPlayer: AudioPlayer?
        get() = tonePlayer
        set(value) { tonePlayer = value }

    val isSelectModel: Boolean
        get() = arguments?.getBoolean("isSelectModel", false) ?: false

    private val pages = ArrayList<ToneListPage>()

    override fun getViewModelClass(): Class<ToneViewModel> = ToneViewModel::class.java

    override fun createBinding(): TabPagerBinding {
        val context = requireContext()
        val tabs = TabLayout(context).apply { tabMode = TabLayout.MODE_SCROLLABLE }
        val pager = ViewPager2(context).apply { id = View.generateViewId() }
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
        return TabPagerBinding(root, tabs, pager)
    }

    override fun observeData() {
        viewModel.categories.observe(this) { categories -> showCategories(categories) }
    }

    override fun loadData() {
        if (viewModel.categories.value == null) {
            viewModel.viewModelScope.launch { getVcToneCategory { viewModel.categories.value = it } }
        }
    }

    private fun showCategories(categories: List<ToneCategory>) {
        pages.clear()
        categories.forEach { pages.add(ToneListPage.of(it.categoryId)) }
        binding.viewPager.adapter = ToneCategoryPagerAdapter(this, categories)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = categories[position].title
        }.attach()
    }

    /** One page per category, in category order. */
    fun getCategoryFragments(): List<Fragment> = pages

    /** Runs action with the list adapter and row of child, when a page shows it. */
    fun notifyChildChanged(child: ToneChild, action: (ToneChildAdapter, Int) -> Unit) {
        childFragmentManager.fragments.filterIsInstance<ToneListPage>().forEach { page ->
            val index = page.adapter.data.indexOf(child)
            if (index >= 0) action(page.adapter, index)
        }
    }

    /** A tap on a tone row: select it in select mode, then play its test audio. */
    fun onToneClick(adapter: ToneChildAdapter, position: Int) {
        val child = adapter.data.getOrNull(position) ?: return
        if (isSelectModel) {
            selectedChild?.let { old ->
                old.isChecked = false
                notifyChildChanged(old) { a, i -> a.notifyItemChanged(i) }
            }
            child.isChecked = true
            selectedChild = child
            adapter.notifyItemChanged(position)
        }
        PlayTestAudioAction(this).invoke(adapter, position)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops the test audio.
        tonePlayer?.release()
        tonePlayer = null
        playingChild?.let { notifyChildChanged(it, ShowAdapterAction(this)) }
        StopPlaybackLambda(this).invoke()
        playingChild = null
    }

    /** The list of one category's tones. */
    class ToneListPage : Fragment() {
        companion object {
            fun of(categoryId: String) = ToneListPage().apply {
                arguments = Bundle().apply { putString("categoryId", categoryId) }
            }
        }

        val adapter = ToneChildAdapter()

        override fun onCreateView(
            inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?
        ): View = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ToneListPage.adapter
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            val host = parentFragment as? VoiceModelTabsFragment
            adapter.setOnItemClickListener { _, _, position -> host?.onToneClick(adapter, position) }
            val categoryId = arguments?.getString("categoryId") ?: return
            if (adapter.data.isEmpty()) {
                viewLifecycleOwner.lifecycleScope.launch { getToneList(categoryId) { adapter.setList(it) } }
            }
        }
    }
}

/** Redraws a tone row as not playing (used when another test audio takes over). */
class ShowAdapterAction(private val fragment: VoiceModelTabsFragment) : (ToneChildAdapter, Int) -> Unit {
    override fun invoke(adapter: ToneChildAdapter, position: Int) {
        adapter.data.getOrNull(position)?.isPlaying = false
        adapter.notifyItemChanged(position)
    }
}
