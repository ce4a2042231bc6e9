/*
 * Gives a search screen typed access to its text input, result list and toolbar under a
 * LinearLayout root. inflate creates the tree detached and delegates to bind, which checks the
 * field, then the list, then the toolbar and throws naming the first absent id. The constructor
 * stores references only, so nothing here links typing in the field to the list's contents.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class SearchListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextInputEditText inputField;
    @NonNull
    public final RecyclerView resultList;
    @NonNull
    public final Toolbar toolbar;

    public SearchListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull TextInputEditText inputField,
            @NonNull RecyclerView resultList,
            @NonNull Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.inputField = inputField;
        this.resultList = resultList;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_search_list, null, false);
        return bind(root);
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so the exception names the first missing view.
        int id;
        missingId: {
            id = R.id.input_field;
            // The field is typed TextInputEditText, so a plain EditText under input_field fails
            // the assignment cast instead of reading as missing.
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.result_list;
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new SearchListBinding((LinearLayout) rootView, inputField, resultList, toolbar);
        }
        // If both the list and the toolbar are absent, id still holds result_list when the break
        // happens, so only the list is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
