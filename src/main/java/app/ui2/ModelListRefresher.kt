package app.ui2

/**
 * Called by RecordInfoPreference after the file was renamed: redraws the preference rows (name,
 * path, size and time read the moved file) on the main thread.
 */
class ModelListRefresher(private val fragment: PathSettingsFragment) : () -> Unit {
    override fun invoke() {
        fragment.mainHandler.post {
            fragment.listView?.adapter?.notifyDataSetChanged()
        }
    }
}
