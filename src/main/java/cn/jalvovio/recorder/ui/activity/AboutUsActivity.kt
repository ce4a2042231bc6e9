/*
 * Shows the about screen: it sets up the toolbar, fills the status line with a version string and
 * gives three text views their own click listeners.
 */
package cn.jalvovio.recorder.ui.activity

import app.base.BaseActivity2
import app.listeners.PolicyLinkClickListener
import app.listeners.TermsLinkClickListener
import app.listeners2.ClickHandler
import app.ui.binding.ToolbarTextBinding
import cn.jalvovio.recorder.R

class AboutUsActivity : BaseActivity2<ToolbarTextBinding>() {

    override fun createBinding() = ToolbarTextBinding.inflate(layoutInflater)

    override fun setupViews() {
        setupToolbar(binding.toolbar)

        // The version comes from the literal passed as the format argument, not from the installed
        // package.
        binding.statusView.text =
            getString(R.string.about_us_version, "1.3.6")
        binding.subtitleView.setOnClickListener(PolicyLinkClickListener(0))
        binding.infoView.setOnClickListener(TermsLinkClickListener(0))
        binding.titleView.setOnClickListener(ClickHandler(1, this))
    }

    override fun loadData() {}
}
