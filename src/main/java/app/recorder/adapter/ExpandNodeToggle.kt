/*
 * When its group node is expanded, redraws the rows of its children, starting at the row after the
 * node and covering as many rows as it has children.
 */
package app.recorder.adapter

import cn.jalvovio.recorder.model.EffectExpandNode

internal class ExpandNodeToggle(private val node: EffectExpandNode, private val adapter: EffectExpandProvider) :
   () -> Unit {
   override fun invoke() {
      if (node.isExpanded) {
         //刷新已展开的子节点
         val start = adapter.getAdapter()?.data?.indexOf(node)?.plus(1) ?: return
         adapter.getAdapter()?.notifyItemRangeChanged(start, node.childNodes.size)
      }
   }

}
