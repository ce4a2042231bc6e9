/*
 * Shows preset effects and scenes in a three-column grid made of two expandable groups. bindData
 * turns AppUtils.effectText and AppUtils.sceneText into AudioEffect nodes through the value
 * extension at the end of the file. It wraps each list in an EffectExpandNode with its title and
 * icon, then adds the two groups to PresetEffectAdapter in that order. initViews attaches that
 * adapter to SplitListBinding's list.
 */
package app.ui2

import app.recorder.adapter.addItems
import cn.jalvovio.recorder.model.AudioEffect
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.Gson
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import app.base.BaseFragment2
import app.billing.AppUtils
import app.recorder.adapter.PresetEffectAdapter
import app.ui.binding.SplitListBinding
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.EffectExpandNode

class EffectGridFragment : BaseFragment2<ViewBinding>() {
    val adapter = PresetEffectAdapter()

    override fun bindData() {
        val listOf = mutableListOf(
            EffectExpandNode(
                R.string.mix_audio_panel_effect,
                R.drawable.recorder_icon_effect,
                AppUtils.effectText.value.toMutableList()
            )
            .apply {
                // Only the effect group starts expanded; the scene group keeps the node's default
                // state.
                isExpanded = true
            }
        )
        adapter.addItems(listOf)
        adapter.addItems(
            mutableListOf(
                EffectExpandNode(
                    R.string.mix_audio_panel_scene, R.drawable.recorder_run_with_track,
                AppUtils.sceneText.value.toMutableList()
                )
            )
        )
    }

    override fun initViews() {
        val binding = binding as SplitListBinding
        // Three cells per row.
        val layoutManager = GridLayoutManager(requireActivity(),3)
        binding.rightList.apply {
            this.layoutManager = layoutManager
            adapter = this@EffectGridFragment.adapter
            itemAnimator = null
        }
    }

    override fun createBinding(): ViewBinding {
        val inflate=  SplitListBinding.inflate(layoutInflater)
        return  inflate
    }
}

/** The asset lists (effect.text, scene.text) hold one effect an entry; each entry becomes an AudioEffect node. */
private val List<String>.value: List<BaseNode>
    get() = map { Gson().fromJson(it, AudioEffect::class.java) }
