/*
 * Wraps the activity_detail layout: a ConstraintLayout with an action button, a toolbar, a
 * RecyclerView, three divider views, three LinearLayout sections and ten TextViews. bind resolves
 * all nineteen children by id in a fixed sequence. It stops at the first id not found and throws a
 * NullPointerException carrying its resource name; only when every lookup succeeds does it cast
 * the root and call the constructor. The constructor fills the layout-named fields and then points
 * a second set of fields at the same objects, so either name reaches one view. inflate inflates
 * with no parent and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jalvovio.recorder.R;

public final class DetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Held as plain View because the lookup asks for no narrower type, so any view class carrying
   * this id is accepted.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerMiddle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The numbered fields map to text_view1 through text_view10 in the same order; those without a
   * second name below are reachable only through these fields.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  // The premium screen's names for the same views: header, body and footer hold the week, month
  // and year plans, each with its title (textView3, textView5, textView6) and divider.
  @NonNull public final LinearLayout llWeekPass, llMonthPass, llYearPass;
  @NonNull public final TextView tvPerWeek, tvPerMonth, tvPerYear;
  @NonNull public final View dividerWeek, dividerMonth, dividerYear;

  public DetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull View dividerTop, @NonNull View dividerMiddle, @NonNull View dividerBottom,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout bodyLayout,
      @NonNull LinearLayout footerLayout, @NonNull RecyclerView recyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView textView10) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dividerTop = dividerTop;
    this.dividerMiddle = dividerMiddle;
    this.dividerBottom = dividerBottom;
    this.headerLayout = headerLayout;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    // The second set of fields receives the very same references, so a change made through
    // llWeekPass is seen through headerLayout and the other way round.
    this.llWeekPass = headerLayout;
    this.llMonthPass = bodyLayout;
    this.llYearPass = footerLayout;
    // The per-plan titles are textView3, textView5 and textView6, not an evenly spaced set, so
    // renumbering the text views means updating these three assignments by hand.
    this.tvPerWeek = textView3;
    this.tvPerMonth = textView5;
    this.tvPerYear = textView6;
    // The dividers pair with the sections in the same top, middle and bottom order used for the
    // three layouts above.
    this.dividerWeek = dividerTop;
    this.dividerMonth = dividerMiddle;
    this.dividerYear = dividerBottom;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root carries no container layout parameters until the
    // caller adds it somewhere.
    View root = inflater.inflate(R.layout.activity_detail, null, false);
    return bind(root);
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the exception names the first missing view.
    int id;
    // Lookups run in the constructor's parameter order, so when several ids are absent the message
    // names the earliest in this sequence, from action_button first to text_view10 last.
    missingId: {
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }
      id = R.id.divider_middle;
      View dividerMiddle = ViewBindings.findChildViewById(rootView, id);
      if (dividerMiddle == null) {
        break missingId;
      }
      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.body_layout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }
      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }
      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }
      id = R.id.text_view3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }
      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }
      id = R.id.text_view5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }
      id = R.id.text_view6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }
      id = R.id.text_view7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }
      id = R.id.text_view8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }
      id = R.id.text_view9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }
      id = R.id.text_view10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      // The twenty arguments are positional and several share a type (three Views, three
      // LinearLayouts, ten TextViews), so reordering them here still compiles but binds the wrong
      // views to fields.
      return new DetailBinding((ConstraintLayout) rootView, actionButton, dividerTop, dividerMiddle, dividerBottom, headerLayout, bodyLayout, footerLayout, recyclerView, toolbar, textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
