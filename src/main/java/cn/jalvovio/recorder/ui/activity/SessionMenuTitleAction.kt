/*
 * Sets the translation-language menu item's title to the language name at tabIndex; if the toolbar
 * menu has no such item, nothing changes.
 */
package cn.jalvovio.recorder.ui.activity

import cn.jalvovio.recorder.R

class SessionMenuTitleAction(
    val activity: SessionDetailActivity,
    val tabIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        activity.binding.toolbar.menu.findItem(R.id.trans_language)
            ?.apply {
                title = activity.languageNamesLazy.value[tabIndex]
            }
    }

}
