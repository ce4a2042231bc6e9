package app.recorder.adapter

/**
 * The cut screen's form of the constructor. Its tags can be renamed and deleted, so the option
 * view is shown; the list stays visible when empty (the flag is only ever false there).
 */
@Suppress("UNUSED_PARAMETER")
fun TagAdapter(autoHideViewWhenEmpty: Boolean, isDeletable: Boolean = true): TagAdapter =
    TagAdapter(isDeletable)
