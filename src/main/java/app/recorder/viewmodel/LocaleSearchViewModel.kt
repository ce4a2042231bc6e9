/*
 * Serves audio locales that are read lazily once. load keeps names containing the keyword,
 * ignoring case, and refresh restores the full list.
 */
package app.recorder.viewmodel

import app.billing.AppUtils
import cn.jalvovio.recorder.model.AudioLocale

class LocaleSearchViewModel : BaseListViewModel<AudioLocale>() {

    private val locales by lazy { AppUtils.getAudioLocales() }

    override fun load(keyword: String) {
        // An empty keyword matches every locale.
        liveData.value = locales.filter {
            it.name.contains(keyword, ignoreCase = true)
        }
    }

    override fun refresh() {
        liveData.value = locales
    }

}
