package app.ui2

import androidx.viewbinding.ViewBinding
import app.base.BaseFragment2

/**
 * A page of the voice-model tabs. BaseFragment2 defers initViews()/bindData() of these pages to
 * their first onResume, so a page that is never shown loads nothing.
 */
abstract class VoiceModelFragment<B : ViewBinding> : BaseFragment2<B>()
