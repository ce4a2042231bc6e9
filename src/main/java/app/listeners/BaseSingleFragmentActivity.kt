/*
 * Hosts a fragment supplied by the subclass inside the content frame of a toolbar-only layout.
 * setupViews gets the fragment from getFragment and puts it into R.id.content_frame, replacing
 * whatever is there. It then sets up the toolbar and takes the title from getTitleResId, while
 * loadData does nothing. createBinding inflates the layout and requires both the frame and the
 * toolbar.
 */
package app.listeners

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.base.BaseActivity2
import androidx.viewbinding.ViewBindings
import app.ui.binding.ToolbarOnlyBinding
import androidx.viewbinding.ViewBinding
import cn.jalvovio.recorder.R

/**
 * Base activity for single-fragment layouts.
 */
abstract class BaseSingleFragmentActivity : BaseActivity2<ToolbarOnlyBinding>() {

    lateinit var mFragment: Fragment

    override fun setupViews() {
        mFragment = getFragment()
        supportFragmentManager.commit {
            replace(R.id.content_frame, mFragment)
        }

        val toolbar = binding.toolbar
        setupToolbar(toolbar)
        setTitle(getTitleResId())
    }

    /**
     * Inflate binding for ToolbarOnlyBinding.
     */
    override fun createBinding(): ToolbarOnlyBinding {
        val inflater = layoutInflater
        val root = inflater.inflate(R.layout.activity_toolbar_only, null, false)
        // missingId tracks the view being checked. The exception names the content frame if it is
        // absent, and names the toolbar only when the frame exists but the toolbar does not.
        var missingId = R.id.content_frame
        if (ViewBindings.findChildViewById(root, R.id.content_frame) as FrameLayout? != null) {
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById(root, R.id.toolbar) as Toolbar?
            if (toolbar != null) {
                return ToolbarOnlyBinding(root as LinearLayout, toolbar)
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {}
    /**
     * Get the fragment to be displayed in the content frame.
     */
    abstract fun getFragment(): Fragment

    /**
     * Get the title resource ID for the activity.
     */
    abstract fun getTitleResId(): Int

}
