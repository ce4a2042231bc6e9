/*
 * Shows a searchable list of audio locales. Picking one closes the screen and posts an
 * AudioLocaleEvent carrying the locale and its position in AppUtils' locale list.
 */
package cn.jalvovio.recorder.ui.activity

import app.recorder.adapter.LocaleAdapter
import cn.jalvovio.recorder.R
import cn.jalvovio.recorder.model.AudioLocale
import com.jeremyliao.liveeventbus.LiveEventBus
import app.listeners.SearchListFragment
import event.AudioLocaleEvent
import app.recorder.viewmodel.LocaleSearchViewModel
import app.billing.AppUtils

class SearchLocaleActivity : SearchListFragment<LocaleAdapter, LocaleSearchViewModel>() {

    override fun createAdapter(): LocaleAdapter {
        return LocaleAdapter()
    }

    override fun getViewModelClass(): Class<LocaleSearchViewModel> {
        return LocaleSearchViewModel::class.java
    }

    override fun filterItems(keyword: String) {
        super.filterItems(keyword)
        // The adapter receives the keyword only after the base class has run its filtering.
        adapter.keyword = keyword
    }

    override fun setupViews() {
        super.setupViews()
        binding.toolbar.title = getString(R.string.search_import_language)
        setupToolbar(binding.toolbar)
    }

    override fun renderItem(item: Any) {
        val audioLocale = item as AudioLocale
        // indexOf returns -1 when the locale is not in that list, and the -1 is passed into the
        // event unchanged.
        val index = AppUtils.getAudioLocales().indexOf(audioLocale)

        // finish only requests closing, so the event below is still posted within this same call.
        finish()

        val event = AudioLocaleEvent(audioLocale, index)
        LiveEventBus.get(AudioLocaleEvent::class.java).post(event)
    }
}
