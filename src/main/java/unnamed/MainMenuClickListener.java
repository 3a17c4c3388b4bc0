/*
 * Handles taps on a ConfigSelector screen through one listener class whose action number picks the
 * response. The responses open update notices, options, search or history, toggle the expanded
 * state, show a filter dialog for the current page, reload, or restore a cast session into the
 * video screen. Action 8 moves on when sources are loaded. Otherwise it builds a bottom sheet that
 * lists the saved configs, marks the current one and lets the user pick or manage a source.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.HistoryActivity;
import com.tornerix.android.tv.ui.activity.SearchActivity;
import com.tornerix.android.tv.ui.activity.UpdateNoticeActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.tornerix.android.tv.ui.custom.CustomViewPager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 8 opens history.
     */
    public final int action;
    public final ConfigSelector result;

    public MainMenuClickListener(ConfigSelector playerFragment, int i2) {
        this.action = i2;
        this.result = playerFragment;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.action;
        final ConfigSelector result = this.result;
        switch (i2) {
            case 0:
                // requireActivity throws if the fragment is not attached to an activity.
                FragmentActivity noticeHost = result.requireActivity();
                noticeHost.startActivity(new Intent(noticeHost, UpdateNoticeActivity.class));
                return;
            case 1:
                result.showOptions();
                return;
            case 2:
                PageNavigator.of(result).navigate();
                return;
            case 3:
                SearchActivity.start(result.requireActivity(), "");
                return;
            case 4:
                // Flips the current expanded flag.
                result.setExpanded(!result.expanded);
                return;
            case 5:
                // With no pages there are no filters to show, so the tap does nothing.
                if (((ArrayList) result.adapter.items).size() > 0) {
                    FilterDialog filterDialog = new FilterDialog();
                    StatusAdapter statusAdapter = result.adapter;
                    // The pager's current page index picks the class whose filters the dialog
                    // shows; page 2 shows the filters of the third item.
                    int currentItem = ((CustomViewPager) result.binding.pager).getCurrentItem();
                    filterDialog.filters = ((com.tornerix.android.tv.bean.Class) ((ArrayList) statusAdapter.items).get(currentItem)).getFilters();
                    filterDialog.show(result);
                    return;
                }
                return;
            case 6:
                result.reload();
                return;
            case 7:
                Activity activity = result.requireActivity();
                // Locks on the class so the static cast session cannot change while its fields are
                // being copied into the intent.
                synchronized (CloudCookieUtil.class) {
                    // With no saved cast session the tap does nothing.
                    if (CloudCookieUtil.castSession != null) {
                        Intent intent = new Intent(activity, VideoActivity.class);
                        // Marks the launch as a restore and carries the session's key, id, name,
                        // picture, mark and collect values.
                        intent.putExtra("cast_restore", true);
                        intent.putExtra("key", CloudCookieUtil.castSession.key);
                        intent.putExtra("id", CloudCookieUtil.castSession.id);
                        intent.putExtra("name", CloudCookieUtil.castSession.name);
                        intent.putExtra("pic", CloudCookieUtil.castSession.pic);
                        intent.putExtra("mark", CloudCookieUtil.castSession.mark);
                        intent.putExtra("collect", CloudCookieUtil.castSession.collect);
                        intent.addFlags(537001984);
                        activity.startActivity(intent);
                    }
                }
                return;
            case 8:
                // The tap navigates only when both a config and its sites are loaded; otherwise it
                // shows the source sheet.
                if (!VodState.instance.getConfig().isEmpty() && !VodState.instance.getSites().isEmpty()) {
                    PageNavigator.of(result).navigate();
                    return;
                }
                final View inflate = LayoutInflater.from(result.requireContext()).inflate(R.layout.dialog_source_info, null, false);
                // i4 always holds the ID being looked up, so a failed lookup can report which view
                // is absent.
                int i4 = R.id.desc;
                if (((MaterialTextView) AppUtils.findView(inflate, R.id.desc)) != null) {
                    i4 = R.id.empty;
                    MaterialTextView materialTextView = (MaterialTextView) AppUtils.findView(inflate, R.id.empty);
                    if (materialTextView != null) {
                        i4 = R.id.list;
                        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) AppUtils.findView(inflate, R.id.list);
                        if (linearLayoutCompat != null) {
                            i4 = R.id.manage;
                            MaterialTextView materialTextView2 = (MaterialTextView) AppUtils.findView(inflate, R.id.manage);
                            if (materialTextView2 != null) {
                                i4 = R.id.status;
                                MaterialTextView materialTextView3 = (MaterialTextView) AppUtils.findView(inflate, R.id.status);
                                if (materialTextView3 != null) {
                                    i4 = R.id.title;
                                    if (((MaterialTextView) AppUtils.findView(inflate, R.id.title)) != null) {
                                        // The inflated root becomes the sheet's content.
                                        LinearLayoutCompat rootView = (LinearLayoutCompat) inflate;
                                        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(result.requireContext());
                                        final Config config = VodState.instance.getConfig();
                                        final List<Config> all = Config.getAll(0);
                                        // With no current config, each card's URL is compared
                                        // against the empty string.
                                        boolean z2 = config == null || config.isEmpty();
                                        // Clears any rows in the inflated list before the cards
                                        // are added.
                                        linearLayoutCompat.removeAllViews();
                                        // 0 is VISIBLE and 8 is GONE, so the empty label shows
                                        // only when no configs are saved.
                                        materialTextView.setVisibility(all.isEmpty() ? 0 : 8);
                                        // Shows the empty message or the number of saved configs.
                                        // That number counts every entry of the list, including
                                        // the empty configs that the loop below skips.
                                        materialTextView3.setText(all.isEmpty() ? result.getString(R.string.source_status_empty) : result.getString(R.string.source_count, Integer.valueOf(all.size())));
                                        // Dim text for an empty list, red text otherwise.
                                        materialTextView3.setTextColor(result.getResources().getColor(all.isEmpty() ? R.color.ui_text_dim : R.color.ui_red));
                                        for (final Config config2 : all) {
                                            // Empty configs get no card.
                                            if (!config2.isEmpty()) {
                                                String url = z2 ? "" : config.getUrl();
                                                // A card counts as current when its URL equals the
                                                // loaded config's URL.
                                                final boolean equals = TextUtils.equals(config2.getUrl(), url);
                                                LinearLayoutCompat root = new LinearLayoutCompat(result.requireContext());
                                                // A vertical card with the title row on top and the
                                                // URL below, padded 14 dp at the sides and 12 dp at
                                                // top and bottom.
                                                root.setOrientation(1);
                                                root.setPadding(result.dp(14), result.dp(12), result.dp(14), result.dp(12));
                                                root.setBackgroundResource(equals ? R.drawable.shape_sheet_action_primary : R.drawable.shape_setting_group);
                                                // Clickable and focusable, so a card can be chosen
                                                // by touch or by focus navigation.
                                                root.setClickable(true);
                                                root.setFocusable(true);
                                                // A tap passes the config and the dialog to the
                                                // action listener; a long press goes to the provider
                                                // listener for that config.
                                                root.setOnClickListener(new ActionClickListener3(5, result, bottomSheetDialog, config2));
                                                root.setOnLongClickListener(new ProviderLongClickListener(config2, 4));
                                                LinearLayoutCompat linearLayoutCompat2 = new LinearLayoutCompat(result.requireContext());
                                                // A horizontal row whose children are centred
                                                // vertically (gravity 16).
                                                linearLayoutCompat2.setGravity(16);
                                                linearLayoutCompat2.setOrientation(0);
                                                MaterialTextView materialTextView4 = new MaterialTextView(result.requireContext());
                                                materialTextView4.setSingleLine(true);
                                                materialTextView4.setEllipsize(TextUtils.TruncateAt.END);
                                                materialTextView4.setText(config2.getDesc());
                                                materialTextView4.setTextColor(result.requireContext().getColor(R.color.ui_text));
                                                materialTextView4.setTextSize(15.0f);
                                                materialTextView4.setTypeface(materialTextView4.getTypeface(), 1);
                                                // A width of 0 with weight 1 lets the title take the
                                                // space the badge leaves and cut off its end with an
                                                // ellipsis.
                                                linearLayoutCompat2.addView(materialTextView4, new LinearLayoutCompat.LayoutParams(0, -2, 1.0f));
                                                // Only the current config's card gets the badge.
                                                if (equals) {
                                                    MaterialTextView materialTextView5 = new MaterialTextView(result.requireContext());
                                                    materialTextView5.setText(R.string.source_current_badge);
                                                    // Gravity 17 centres the badge text inside a pill 24
                                                    // dp high, placed 10 dp from the title.
                                                    materialTextView5.setGravity(17);
                                                    materialTextView5.setTextColor(result.requireContext().getColor(R.color.ui_red));
                                                    materialTextView5.setTextSize(11.0f);
                                                    materialTextView5.setTypeface(materialTextView5.getTypeface(), 1);
                                                    materialTextView5.setBackgroundResource(R.drawable.shape_version_pill);
                                                    materialTextView5.setPadding(result.dp(8), 0, result.dp(8), 0);
                                                    LinearLayout.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(-2, result.dp(24));
                                                    layoutParams.leftMargin = result.dp(10);
                                                    linearLayoutCompat2.addView(materialTextView5, layoutParams);
                                                }
                                                root.addView(linearLayoutCompat2, new LinearLayoutCompat.LayoutParams(-1, -2));
                                                TextView materialTextView6 = new MaterialTextView(result.requireContext());
                                                materialTextView6.setSingleLine(true);
                                                // A middle ellipsis keeps both the start and the end
                                                // of a long URL visible.
                                                materialTextView6.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                                                materialTextView6.setText(config2.getUrl());
                                                materialTextView6.setTextColor(result.requireContext().getColor(R.color.ui_text_dim));
                                                materialTextView6.setTextSize(12.0f);
                                                LinearLayout.LayoutParams layoutParams2 = new LinearLayoutCompat.LayoutParams(-1, -2);
                                                layoutParams2.topMargin = result.dp(5);
                                                root.addView(materialTextView6, layoutParams2);
                                                LinearLayout.LayoutParams layoutParams3 = new LinearLayoutCompat.LayoutParams(-1, -2);
                                                // 8 dp below each card separates the cards.
                                                layoutParams3.bottomMargin = result.dp(8);
                                                linearLayoutCompat.addView(root, layoutParams3);
                                            }
                                        }
                                        // The manage button's listener receives the dialog so it
                                        // can act on the sheet.
                                        materialTextView2.setOnClickListener(new ActionClickListener2(result, bottomSheetDialog, 24));
                                        bottomSheetDialog.setContentView(rootView);
                                        bottomSheetDialog.show();
                                        // Gives the dialog window a transparent background and
                                        // dims what lies behind it by half.
                                        if (bottomSheetDialog.getWindow() != null) {
                                            bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                            bottomSheetDialog.getWindow().setDimAmount(0.5f);
                                        }
                                        // Clears the default sheet background and padding so the
                                        // card styling shows, and sets state 3 (expanded) so the
                                        // sheet opens fully.
                                        View findViewById = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                                        if (findViewById != null) {
                                            findViewById.setBackgroundColor(0);
                                            findViewById.setPadding(0, 0, 0, 0);
                                            BottomSheetBehavior.from(findViewById).setState(3);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup fails: it reports the resource name of the missing ID
                // and shows no dialog.
                ErrorReporter.report("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i4)));
                return;
            default:
                // Any action other than 0 to 8 opens the history screen.
                FragmentActivity historyHost = result.requireActivity();
                historyHost.startActivity(new Intent(historyHost, HistoryActivity.class));
                return;
        }
    }
}
