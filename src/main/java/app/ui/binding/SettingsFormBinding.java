/*
 * Holds the views of a form screen under a LinearLayout root: three buttons, a text field with its
 * TextInputLayout, two LinearLayout sections, a SwipeRefreshLayout with a RecyclerView, and a
 * MaterialToolbar. There are no lookups; the constructor stores each argument as given and adds
 * etContent as a second name for inputField.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class SettingsFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * The three Buttons share a type, as do the two sections, so only argument order tells
     * firstButton from thirdButton or firstSection from secondSection.
     */
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final Button thirdButton;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final LinearLayout firstSection;
    @NonNull
    public final LinearLayout secondSection;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final MaterialToolbar toolbar;

    /** The session screen's name for inputField, the message input. */
    @NonNull
    public final TextInputEditText etContent;

    /**
     * Eleven parameters fill twelve fields; etContent takes no argument of its own.
     */
    public SettingsFormBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button firstButton,
            @NonNull Button secondButton,
            @NonNull Button thirdButton,
            @NonNull TextInputEditText inputField,
            @NonNull LinearLayout firstSection,
            @NonNull LinearLayout secondSection,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull RecyclerView itemList,
            @NonNull TextInputLayout inputLayout,
            @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.inputField = inputField;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.refreshLayout = refreshLayout;
        this.itemList = itemList;
        this.inputLayout = inputLayout;
        this.toolbar = toolbar;
        // Same object as inputField, so text read or written through either name is the same text.
        this.etContent = inputField;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
