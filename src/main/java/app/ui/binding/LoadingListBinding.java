/*
 * Collects seven working views of a list dialog under a LinearLayout root: an action button, a
 * text field with its TextInputLayout, a circular progress indicator, a RecyclerView, a dropdown
 * field and an empty-state text. inflate creates the tree detached and delegates to bind, which
 * must find all seven before it returns. Lookups run in a fixed order and stop at the first one
 * that fails, reporting that id in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class LoadingListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final MaterialAutoCompleteTextView dropdownField;
    @NonNull
    public final TextView emptyText;

    /**
     * The constructor stores references only and performs none of bind's lookups, so nothing
     * checks that directly supplied views come from one tree.
     */
    public LoadingListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull TextInputEditText inputField,
            @NonNull TextInputLayout inputLayout,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull RecyclerView itemList,
            @NonNull MaterialAutoCompleteTextView dropdownField,
            @NonNull TextView emptyText) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.progressIndicator = progressIndicator;
        this.itemList = itemList;
        this.dropdownField = dropdownField;
        this.emptyText = emptyText;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_loading_list, null, false);
        return bind(root);
    }

    @NonNull
    public static LoadingListBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.input_field;
            // inputField and inputLayout are separate lookups, so the layout needs both ids even
            // when the field sits inside the layout.
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.progress_indicator;
            // The generic findChildViewById result is cast to CircularProgressIndicator on
            // assignment; a different widget under this id throws ClassCastException here instead
            // of counting as missing.
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }
            id = R.id.dropdown_field;
            MaterialAutoCompleteTextView dropdownField = ViewBindings.findChildViewById(rootView, id);
            if (dropdownField == null) {
                break missingId;
            }
            // Checked last, so a layout missing both the dropdown and the empty text reports
            // dropdown_field, and empty_text is only reported once the dropdown is present.
            id = R.id.empty_text;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            // Argument order mirrors the constructor; the root must be a LinearLayout or the cast
            // throws.
            return new LoadingListBinding((LinearLayout) rootView, actionButton, inputField, inputLayout, progressIndicator, itemList, dropdownField, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
