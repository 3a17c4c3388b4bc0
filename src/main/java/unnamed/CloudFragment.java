/*
 * Builds the cloud-account screen: it inflates a scroll panel, checks that every required view is
 * present, and keeps a status summary, a list adapter and five fixed provider cards in step with
 * the stored account state. refreshSummary is the central path. saveCookie, onResume and
 * onViewCreated all lead to it, and it reads CloudAccount records, sets the summary texts and then
 * calls renderCard once for each fixed card. Per-provider actions come from card listeners, a
 * bottom action sheet built in code and a confirmation dialog for clearing. Each of these receives
 * this fragment, so they can call back into saveCookie, openLogin, showActionSheet or
 * showClearDialog. inflateBinding must succeed before bindListeners, onViewCreated or refreshSummary
 * run, because those methods use binding without a null check.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.CloudLoginActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import androidx.activity.result.contract.ActivityResultContracts;

public class CloudFragment extends BaseFragment {

    /**
     * Used only to give selectedProvider its starting value.
     */
    public final CloudProvider defaultProvider = CloudProvider.QUARK;
    /**
     * Assigned only when onCreateView finds every required view; otherwise it stays null, which
     * onResume checks before refreshing.
     */
    public FragmentCloudBinding binding;
    /**
     * Created in onViewCreated; refreshSummary skips the refresh call while it is still null.
     */
    public CloudAdapter adapter;
    /**
     * Written by saveCookie (only on a successful save), openLogin and showActionSheet, so it
     * holds the provider of the last action started from this screen.
     */
    public CloudProvider selectedProvider = defaultProvider;

    /**
     * Construction hands e0 a QrLoginResultCallback that holds this fragment, together with a
     * ResultContract built with 3, so that pairing is set up before any view exists.
     */
    public CloudFragment() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        registerForActivityResult(contract, new QrLoginResultCallback(this));
    }

    /**
     * Static, so it needs no fragment state. A missing or empty cookie shows a toast and leaves
     * the clipboard untouched; otherwise the cookie string is copied as it is.
     */
    public static void copyCookie(CloudProvider provider) {
        String cookie = SyncUtils.getCookie(provider);
        if (TextUtils.isEmpty(cookie)) {
            MediaSecret.showToast(R.string.cloud_cookie_empty);
            return;
        }
        ClipboardHelper.copy(cookie);
    }

    /**
     * Converts density-independent units to pixels, rounding half up by adding 0.5 before the int
     * cast truncates. For example, at density 2.75, dp(16) gives 44.0 + 0.5 = 44.5, which
     * truncates to 44, and dp(42) gives 115.5 + 0.5 = 116.
     */
    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * On success the provider becomes selectedProvider and refreshSummary redraws everything
     * before statusCard is marked and the toast names the provider's label. On failure
     * selectedProvider is left as it was. Both branches use binding, so the view must already be
     * created.
     */
    public final void saveCookie(CloudProvider provider, String cookie) {
        if (SyncUtils.saveCookie(provider, cookie)) {
            selectedProvider = provider;
            refreshSummary();
            ProgressHelper.markSuccess(binding.statusCard);
            MediaSecret.showToast(getString(R.string.cloud_cookie_saved_to, provider.label));
        } else {
            ProgressHelper.markFailure(binding.statusCard);
            MediaSecret.showToast(R.string.cloud_cookie_save_fail);
        }
    }

    /**
     * selectedProvider is updated before the launch. The intent always sends the provider's id
     * together with the fixed mode value "web".
     */
    public final void openLogin(CloudProvider provider) {
        selectedProvider = provider;
        requireActivity().startActivity(new Intent(requireActivity(), CloudLoginActivity.class)
                .putExtra("provider", provider.id)
                .putExtra("mode", "web"));
    }

    /**
     * Builds the whole sheet in code rather than from a layout: a drag handle, a title with the
     * provider label, then four action rows. The provider becomes selectedProvider as soon as the
     * sheet is requested, even if no row is tapped.
     */
    public final void showActionSheet(CloudProvider provider, View anchor) {
        selectedProvider = provider;
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding and the elevation both go through dp so the panel looks the same at any screen
        // density.
        layout.setPadding(dp(16), dp(8), dp(16), dp(16));
        layout.setBackgroundResource(R.drawable.shape_bottom_sheet_panel);
        layout.setElevation(dp(18));

        View handle = new View(requireContext());
        handle.setBackgroundResource(R.drawable.shape_sheet_handle);
        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(dp(42), dp(4));
        // Gravity value 1 is horizontal centering, so the 42 by 4 handle sits in the middle of the
        // vertical layout.
        handleParams.gravity = 1;
        handleParams.bottomMargin = dp(10);
        layout.addView(handle, handleParams);

        String title = getString(R.string.cloud_manage_sheet_title, provider.label);
        TextView titleView = new MaterialTextView(requireContext());
        titleView.setText(title);
        titleView.setTextColor(requireContext().getColor(R.color.ui_text));
        titleView.setTextSize(18);
        titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the title spans the sheet width and is
        // only as tall as its text.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
        titleParams.bottomMargin = dp(8);
        layout.addView(titleView, titleParams);

        // Only this first row is primary and shows the arrow. The two ReloginClickListener rows
        // differ only in their final integer, 0 here and 1 for the clear row. The refresh row gets
        // the anchor view instead of the provider.
        addActionRow(layout, R.drawable.ic_platform_web, R.string.cloud_relogin, R.string.cloud_relogin_desc, R.string.cloud_action_now, true, true, new ReloginClickListener(this, dialog, provider, 0));
        addActionRow(layout, R.drawable.ic_platform_save, R.string.cloud_copy_cookie, R.string.cloud_copy_cookie_desc, R.string.cloud_action_now, false, false, new DispatchTask(13, this, dialog, provider));
        addActionRow(layout, R.drawable.ic_platform_refresh, R.string.cloud_refresh_status, R.string.cloud_refresh_status_desc, R.string.cloud_action_now, false, false, new ActionTask(3, this, dialog, anchor));
        // Passing cloud_destructive as the action resource is what makes addActionRow draw this
        // row with the danger icon tile and colours.
        addActionRow(layout, R.drawable.ic_platform_delete, R.string.cloud_clear_cookie, R.string.cloud_clear_cookie_desc, R.string.cloud_destructive, false, false, new ReloginClickListener(this, dialog, provider, 1));

        dialog.setContentView(layout);
        dialog.show();
        // The window can be null, so it is checked first. A transparent window background lets the
        // layout's own panel drawable show, and the dim is set to half strength behind the sheet.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.getWindow().setDimAmount(0.5F);
        }
        // The sheet container is looked up after setContentView and show, and a null result is
        // tolerated. Clearing its background and padding leaves only the custom panel visible, and
        // forcing the expanded state shows all four rows without dragging.
        View sheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundColor(0);
            sheet.setPadding(0, 0, 0, 0);
            BottomSheetBehavior.from(sheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Adds one tappable row: an icon tile, a two-line text column and an optional chevron.
     * actionRes is never displayed; it is only compared below to pick danger styling, so any other
     * string id gives normal colours.
     */
    public final void addActionRow(LinearLayout parent, int iconRes, int titleRes, int descriptionRes, int actionRes, boolean primary, boolean showArrow, Runnable onClick) {
        // Only an exact match with cloud_destructive counts; destructive changes the icon tile,
        // the icon tint and the title colour, but not the row background, which depends on
        // primary.
        boolean destructive = actionRes == R.string.cloud_destructive;
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        row.setPadding(dp(12), dp(8), dp(10), dp(8));
        row.setMinimumHeight(dp(60));
        row.setBackgroundResource(primary ? R.drawable.shape_sheet_action_primary : R.drawable.shape_sheet_action);
        row.setClickable(true);
        row.setFocusable(true);

        AppCompatImageView icon = new AppCompatImageView(requireContext());
        icon.setImageResource(iconRes);
        icon.setBackgroundResource(destructive ? R.drawable.shape_sheet_icon_tile_danger : R.drawable.shape_sheet_icon_tile);
        icon.setPadding(dp(8), dp(8), dp(8), dp(8));
        // The tint is applied as a colour filter, so the same icon drawable takes the danger or
        // primary colour.
        icon.setColorFilter(requireContext().getColor(destructive ? R.color.ui_danger : R.color.ui_primary));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(34), dp(34));
        iconParams.rightMargin = dp(12);
        row.addView(icon, iconParams);

        LinearLayout text = new LinearLayout(requireContext());
        text.setOrientation(LinearLayout.VERTICAL);
        text.setGravity(android.view.Gravity.CENTER_VERTICAL);
        TextView title = new MaterialTextView(requireContext());
        title.setText(titleRes);
        title.setTextColor(requireContext().getColor(destructive ? R.color.ui_danger : R.color.ui_text));
        title.setTextSize(14);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        // Both text lines are single-line with an end ellipsis, so long labels never make a row
        // taller than the dp(60) minimum plus its text.
        title.setSingleLine(true);
        title.setEllipsize(android.text.TextUtils.TruncateAt.END);
        text.addView(title, new LinearLayout.LayoutParams(-1, -2));
        TextView description = new MaterialTextView(requireContext());
        description.setText(descriptionRes);
        description.setTextColor(requireContext().getColor(R.color.ui_text_dim));
        description.setTextSize(11);
        description.setSingleLine(true);
        description.setEllipsize(android.text.TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(-1, -2);
        descriptionParams.topMargin = dp(3);
        text.addView(description, descriptionParams);
        // Zero width with weight 1 makes the text column take all the space left between the fixed
        // 34-unit icon and the optional 20-unit arrow.
        row.addView(text, new LinearLayout.LayoutParams(0, -2, 1));

        if (showArrow) {
            AppCompatImageView arrow = new AppCompatImageView(requireContext());
            arrow.setImageResource(R.drawable.ic_platform_chevron_right);
            arrow.setColorFilter(requireContext().getColor(R.color.ui_text_muted));
            row.addView(arrow, new LinearLayout.LayoutParams(dp(20), dp(20)));
        }

        // The row does not call onClick directly; it is wrapped in a ClickListener with mode 1,
        // which fires for the whole row area.
        row.setOnClickListener(new ClickListener(onClick, 1));
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
        rowParams.topMargin = dp(8);
        parent.addView(row, rowParams);
    }

    /**
     * Attaches five listeners to one fixed card. The card body and the login button share
     * ProviderClickListener with modes 0 and 1. The card also gets a long-click listener. The
     * clear button uses ActionClickListener2 with the provider and mode 1, while the manage button
     * uses the same class with the card view and mode 2.
     */
    public final void setupCardListeners(CloudProvider provider, View card, MaterialButton login, MaterialButton copy, MaterialButton manage, MaterialButton clear) {
        card.setOnClickListener(new ProviderClickListener(this, provider, card, 0));
        card.setOnLongClickListener(new ProviderLongClickListener(this, provider));
        login.setOnClickListener(new ProviderClickListener(this, provider, card, 1));
        copy.setOnClickListener(new ClickListener(this, provider));
        manage.setOnClickListener(new ActionClickListener2(this, card, 2));
        clear.setOnClickListener(new ActionClickListener2(this, provider, 1));
    }

    /**
     * Recomputes every visible account indicator. It refreshes the adapter, builds one
     * CloudAccount per provider value, counts them, fills the summary texts and finally redraws
     * the five fixed cards. It needs binding to be non-null.
     */
    public final void refreshSummary() {
        if (adapter != null) adapter.refresh();
        // These five records feed only the fixed cards at the end; the summary counts come from
        // the full array built next.
        CloudAccount uc = CloudAccount.forProvider(CloudProvider.UC);
        CloudAccount quark = CloudAccount.forProvider(CloudProvider.QUARK);
        CloudAccount aliyun = CloudAccount.forProvider(CloudProvider.ALIYUN);
        CloudAccount baidu = CloudAccount.forProvider(CloudProvider.BAIDU);
        CloudAccount p115 = CloudAccount.forProvider(CloudProvider.P115);
        // The array has one entry per CloudProvider value, so accounts.length is the total shown
        // in the summary title, not just the five fixed cards.
        CloudAccount[] accounts = (CloudAccount[]) Arrays.stream(CloudProvider.values()).map(provider -> CloudAccount.forProvider((CloudProvider) provider)).toArray(new ProviderArrayFactory(0));
        int ready = 0;
        int loggedIn = 0;
        int expired = 0;
        // The counters are independent: one account can add to loggedIn and also to ready or
        // expired, depending on its status code and isLoggedIn.
        for (CloudAccount account : accounts) {
            if (account.status == 2) {
                ready++;
            }
            if (account.isLoggedIn()) {
                loggedIn++;
            }
            if (account.status == 3) {
                expired++;
            }
        }
        // When nothing is logged in, the title shows 0 of the total and the summary login button
        // becomes the visible way in. The ready and expired counts are ignored in this case.
        if (loggedIn == 0) {
            binding.summaryTitle.setText(getString(R.string.cloud_summary_count, 0, accounts.length));
            binding.summaryDesc.setText(R.string.cloud_summary_login_hint);
            binding.summaryBadge.setText(R.string.cloud_cookie_not_saved);
            binding.summaryBadge.setTextColor(getResources().getColor(R.color.ui_text_dim));
            // The badge text and colour are still set here and in the other branch, but both
            // branches end with it hidden.
            binding.summaryBadge.setVisibility(View.GONE);
            binding.summaryLogin.setVisibility(View.VISIBLE);
        } else {
            binding.summaryTitle.setText(getString(R.string.cloud_summary_count, ready, accounts.length));
            // Builds the ready labels in array order, joined by "、" with no separator before the
            // first. For example, two ready accounts labelled A and B give "A、B".
            StringBuilder names = new StringBuilder();
            for (CloudAccount account : accounts) {
                if (account.status == 2) {
                    if (names.length() > 0) {
                        names.append("、");
                    }
                    names.append(account.provider.label);
                }
            }
            // If accounts are logged in but none counts as ready, a copy hint replaces the list of
            // names.
            String text = names.length() == 0 ? getString(R.string.cloud_summary_copy_hint) : getString(R.string.cloud_available_names, names.toString());
            // Expired accounts add a suffix after " · ". For example, with two expired accounts
            // the text becomes the names text followed by " · " and the expired string formatted
            // with 2.
            if (expired > 0) {
                text = text + " · " + getString(R.string.cloud_summary_expired, expired);
            }
            binding.summaryDesc.setText(text);
            binding.summaryBadge.setText(expired > 0 ? R.string.cloud_cookie_maybe_expired : R.string.cloud_all_available);
            binding.summaryBadge.setTextColor(getResources().getColor(expired > 0 ? R.color.ui_amber : R.color.ui_success));
            binding.summaryBadge.setVisibility(View.GONE);
            binding.summaryLogin.setVisibility(View.GONE);
        }
        // Each call hands renderCard the matching provider's views, with the card's refresh button
        // filling the manage slot.
        renderCard(uc, binding.ucStatus, binding.ucUpdated, binding.ucPreview, binding.ucLogin, binding.ucActionRow, binding.ucCopy, binding.ucRefresh, binding.ucClear);
        renderCard(quark, binding.quarkStatus, binding.quarkUpdated, binding.quarkPreview, binding.quarkLogin, binding.quarkActionRow, binding.quarkCopy, binding.quarkRefresh, binding.quarkClear);
        renderCard(aliyun, binding.aliyunStatus, binding.aliyunUpdated, binding.aliyunPreview, binding.aliyunLogin, binding.aliyunActionRow, binding.aliyunCopy, binding.aliyunRefresh, binding.aliyunClear);
        renderCard(baidu, binding.baiduStatus, binding.baiduUpdated, binding.baiduPreview, binding.baiduLogin, binding.baiduActionRow, binding.baiduCopy, binding.baiduRefresh, binding.baiduClear);
        renderCard(p115, binding.p115Status, binding.p115Updated, binding.p115Preview, binding.p115Login, binding.p115ActionRow, binding.p115Copy, binding.p115Refresh, binding.p115Clear);
    }

    /**
     * Redraws one card from a single CloudAccount. The status code is mapped through
     * EnumUtils.ordinal, and that position drives the label and colour choices. isLoggedIn decides
     * which controls are shown and enabled.
     */
    public final void renderCard(CloudAccount account, MaterialTextView status, MaterialTextView updated, MaterialTextView note, MaterialButton login, View actions, MaterialButton copy, MaterialButton manage, MaterialButton clear) {
        boolean loggedIn = account.isLoggedIn();
        // The stored status code is mapped to its position before choosing text and colour.
        status.setText(switch (EnumUtils.ordinal(account.status)) {
            case 1 -> R.string.cloud_cookie_logged_in;
            case 3 -> R.string.cloud_cookie_check_failed;
            case 2 -> R.string.cloud_cookie_maybe_expired;
            default -> R.string.cloud_cookie_not_saved;
        });
        status.setTextColor(getResources().getColor(switch (EnumUtils.ordinal(account.status)) {
            case 1 -> R.color.ui_success;
            case 3 -> R.color.ui_danger;
            case 2 -> R.color.ui_amber;
            default -> R.color.ui_text_dim;
        }));
        // The status view is filled in but hidden; the same label is shown through the updated
        // line built next.
        status.setVisibility(View.GONE);
        String updateText = getString(switch (EnumUtils.ordinal(account.status)) {
            case 1 -> R.string.cloud_cookie_logged_in;
            case 3 -> R.string.cloud_cookie_check_failed;
            case 2 -> R.string.cloud_cookie_maybe_expired;
            default -> R.string.cloud_cookie_not_saved;
        });
        // An updatedAt of zero or less adds no time suffix, so the line shows only the status
        // label.
        if (account.updatedAt > 0) {
            Calendar updateCalendar = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            updateCalendar.setTimeInMillis(account.updatedAt);
            // A same-day match needs both the year and the day of the year to agree, so the same
            // calendar day in another year falls through to the dated form.
            boolean sameDay = updateCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) && updateCalendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
            // Today's updates show a fixed "today" string. Older ones show the update time as a
            // two-digit month and two-digit day joined by a hyphen, in the default locale.
            updateText = updateText + " · " + (sameDay ? getString(R.string.cloud_updated_today) : getString(R.string.cloud_updated_short, new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(account.updatedAt))));
        }
        updated.setText(updateText);
        // The status colour is used only while logged in; a logged-out card always gets the dim
        // colour, whatever its status code.
        updated.setTextColor(getResources().getColor(loggedIn ? switch (EnumUtils.ordinal(account.status)) {
            case 1 -> R.color.ui_success;
            case 3 -> R.color.ui_danger;
            case 2 -> R.color.ui_amber;
            default -> R.color.ui_text_dim;
        } : R.color.ui_text_dim));
        // The note is cleared as well as hidden when logged out, so stale text is not left behind.
        note.setText(loggedIn ? account.note : "");
        note.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The login button doubles as the manage entry once logged in, switching to a soft primary
        // background with primary text. Logged out, it has a solid primary background with white
        // text.
        login.setText(loggedIn ? R.string.keep_manage : R.string.cloud_login);
        login.setTextColor(requireContext().getColor(loggedIn ? R.color.ui_primary : android.R.color.white));
        login.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(loggedIn ? R.color.ui_primary_soft : R.color.ui_primary)));
        actions.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        copy.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        manage.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        clear.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The buttons are disabled as well as hidden, so they cannot act while the card shows a
        // logged-out account.
        copy.setEnabled(loggedIn);
        manage.setEnabled(loggedIn);
        clear.setEnabled(loggedIn);
    }

    /**
     * Shows a custom confirmation dialog before clearing a provider's cookie. Nothing happens if
     * the account is not logged in.
     */
    public final void showClearDialog(CloudProvider provider) {
        if (!CloudAccount.forProvider(provider).isLoggedIn()) return;
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_cloud_clear, null, false);
        int cancelId = R.id.cancel;
        // The lookups are nested. When one fails, cancelId is set to the id of the first missing
        // view so the log line below names it; if every view is found, the method returns before
        // logging.
        MaterialTextView cancel = (MaterialTextView) AppUtils.findViewByIdDeep(view, R.id.cancel);
        if (cancel != null) {
            int clearId = R.id.clear;
            MaterialTextView clear = (MaterialTextView) AppUtils.findViewByIdDeep(view, R.id.clear);
            if (clear != null) {
                int descId = R.id.desc;
                MaterialTextView desc = (MaterialTextView) AppUtils.findViewByIdDeep(view, R.id.desc);
                if (desc != null) {
                    int iconId = R.id.icon;
                    AppCompatImageView icon = (AppCompatImageView) AppUtils.findViewByIdDeep(view, R.id.icon);
                    if (icon != null) {
                        int titleId = R.id.title;
                        MaterialTextView title = (MaterialTextView) AppUtils.findViewByIdDeep(view, R.id.title);
                        if (title != null) {
                            // The cast assumes the root of dialog_cloud_clear is a
                            // LinearLayoutCompat.
                            LinearLayoutCompat root = (LinearLayoutCompat) view;
                            Dialog dialog = new Dialog(requireContext());
                            // The icon is chosen by the provider's ordinal. Any ordinal above 8
                            // gets the generic mark, so adding a provider needs no change here.
                            icon.setImageResource(switch (provider.ordinal()) {
                                case 0 -> R.drawable.ic_cloud_mark_uc;
                                case 1 -> R.drawable.ic_cloud_mark_quark;
                                case 2 -> R.drawable.ic_cloud_mark_aliyun;
                                case 3 -> R.drawable.ic_cloud_mark_baidu;
                                case 4 -> R.drawable.ic_cloud_mark_115;
                                case 5 -> R.drawable.ic_cloud_mark_123;
                                case 6 -> R.drawable.ic_cloud_mark_189;
                                case 7 -> R.drawable.ic_cloud_mark_139;
                                case 8 -> R.drawable.ic_cloud_mark_xunlei;
                                default -> R.drawable.ic_cloud_mark_generic;
                            });
                            title.setText(getString(R.string.cloud_clear_title, provider.label));
                            desc.setText(R.string.cloud_clear_message);
                            // Cancel gets a ClickListener built from the dialog with mode 0. The
                            // clear button gets ActionClickListener3 built with this fragment, the
                            // provider and the dialog.
                            cancel.setOnClickListener(new ClickListener(dialog, 0));
                            clear.setOnClickListener(new ActionClickListener3(0, this, provider, dialog));
                            dialog.setContentView(root);
                            dialog.show();
                            // The window can be null, so it is checked first. A transparent window
                            // background lets the inflated layout's own shape show, with a
                            // slightly lighter dim than the action sheet uses.
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                dialog.getWindow().setDimAmount(0.45F);
                            }
                            return;
                        } else {
                            cancelId = titleId;
                        }
                    } else {
                        cancelId = iconId;
                    }
                } else {
                    cancelId = descId;
                }
            } else {
                cancelId = clearId;
            }
        }
        // Reached only when a lookup fails; the dialog is never shown in that case.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(cancelId)));
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (binding != null) {
            refreshSummary();
        }
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_cloud, parent, false);
        int id;
        // The labeled block lets any failed lookup jump straight to the error log. Because id is
        // set before each lookup, it always holds the id that just failed.
        missingId:
        {
            // The lookups go in alphabetical order of id, so the log reports only the first
            // missing view in that order, even if several are absent.
            id = R.id.accountList;
            RecyclerView accountList = (RecyclerView) AppUtils.findViewByIdDeep(view, id);
            if (accountList == null) break missingId;
            id = R.id.aliyunActionRow;
            LinearLayoutCompat aliyunActionRow = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (aliyunActionRow == null) break missingId;
            id = R.id.aliyunCard;
            LinearLayoutCompat aliyunCard = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (aliyunCard == null) break missingId;
            id = R.id.aliyunClear;
            MaterialButton aliyunClear = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (aliyunClear == null) break missingId;
            id = R.id.aliyunCopy;
            MaterialButton aliyunCopy = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (aliyunCopy == null) break missingId;
            id = R.id.aliyunLogin;
            MaterialButton aliyunLogin = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (aliyunLogin == null) break missingId;
            id = R.id.aliyunPreview;
            MaterialTextView aliyunPreview = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (aliyunPreview == null) break missingId;
            id = R.id.aliyunRefresh;
            MaterialButton aliyunRefresh = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (aliyunRefresh == null) break missingId;
            id = R.id.aliyunStatus;
            MaterialTextView aliyunStatus = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (aliyunStatus == null) break missingId;
            id = R.id.aliyunUpdated;
            MaterialTextView aliyunUpdated = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (aliyunUpdated == null) break missingId;
            id = R.id.baiduActionRow;
            LinearLayoutCompat baiduActionRow = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (baiduActionRow == null) break missingId;
            id = R.id.baiduCard;
            LinearLayoutCompat baiduCard = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (baiduCard == null) break missingId;
            id = R.id.baiduClear;
            MaterialButton baiduClear = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (baiduClear == null) break missingId;
            id = R.id.baiduCopy;
            MaterialButton baiduCopy = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (baiduCopy == null) break missingId;
            id = R.id.baiduLogin;
            MaterialButton baiduLogin = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (baiduLogin == null) break missingId;
            id = R.id.baiduPreview;
            MaterialTextView baiduPreview = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (baiduPreview == null) break missingId;
            id = R.id.baiduRefresh;
            MaterialButton baiduRefresh = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (baiduRefresh == null) break missingId;
            id = R.id.baiduStatus;
            MaterialTextView baiduStatus = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (baiduStatus == null) break missingId;
            id = R.id.baiduUpdated;
            MaterialTextView baiduUpdated = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (baiduUpdated == null) break missingId;
            id = R.id.p115ActionRow;
            LinearLayoutCompat p115ActionRow = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (p115ActionRow == null) break missingId;
            id = R.id.p115Card;
            LinearLayoutCompat p115Card = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (p115Card == null) break missingId;
            id = R.id.p115Clear;
            MaterialButton p115Clear = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (p115Clear == null) break missingId;
            id = R.id.p115Copy;
            MaterialButton p115Copy = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (p115Copy == null) break missingId;
            id = R.id.p115Login;
            MaterialButton p115Login = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (p115Login == null) break missingId;
            id = R.id.p115Preview;
            MaterialTextView p115Preview = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (p115Preview == null) break missingId;
            id = R.id.p115Refresh;
            MaterialButton p115Refresh = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (p115Refresh == null) break missingId;
            id = R.id.p115Status;
            MaterialTextView p115Status = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (p115Status == null) break missingId;
            id = R.id.p115Updated;
            MaterialTextView p115Updated = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (p115Updated == null) break missingId;
            id = R.id.quarkActionRow;
            LinearLayoutCompat quarkActionRow = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (quarkActionRow == null) break missingId;
            id = R.id.quarkCard;
            LinearLayoutCompat quarkCard = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (quarkCard == null) break missingId;
            id = R.id.quarkClear;
            MaterialButton quarkClear = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (quarkClear == null) break missingId;
            id = R.id.quarkCopy;
            MaterialButton quarkCopy = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (quarkCopy == null) break missingId;
            id = R.id.quarkLogin;
            MaterialButton quarkLogin = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (quarkLogin == null) break missingId;
            id = R.id.quarkPreview;
            MaterialTextView quarkPreview = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (quarkPreview == null) break missingId;
            id = R.id.quarkRefresh;
            MaterialButton quarkRefresh = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (quarkRefresh == null) break missingId;
            id = R.id.quarkStatus;
            MaterialTextView quarkStatus = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (quarkStatus == null) break missingId;
            id = R.id.quarkUpdated;
            MaterialTextView quarkUpdated = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (quarkUpdated == null) break missingId;
            id = R.id.statusCard;
            LinearLayoutCompat statusCard = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (statusCard == null) break missingId;
            id = R.id.summaryBadge;
            MaterialTextView summaryBadge = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (summaryBadge == null) break missingId;
            id = R.id.summaryDesc;
            MaterialTextView summaryDesc = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (summaryDesc == null) break missingId;
            id = R.id.summaryLogin;
            MaterialButton summaryLogin = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (summaryLogin == null) break missingId;
            id = R.id.summaryTitle;
            MaterialTextView summaryTitle = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (summaryTitle == null) break missingId;
            id = R.id.ucActionRow;
            LinearLayoutCompat ucActionRow = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (ucActionRow == null) break missingId;
            id = R.id.ucCard;
            LinearLayoutCompat ucCard = (LinearLayoutCompat) AppUtils.findViewByIdDeep(view, id);
            if (ucCard == null) break missingId;
            id = R.id.ucClear;
            MaterialButton ucClear = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (ucClear == null) break missingId;
            id = R.id.ucCopy;
            MaterialButton ucCopy = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (ucCopy == null) break missingId;
            id = R.id.ucLogin;
            MaterialButton ucLogin = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (ucLogin == null) break missingId;
            id = R.id.ucPreview;
            MaterialTextView ucPreview = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (ucPreview == null) break missingId;
            id = R.id.ucRefresh;
            MaterialButton ucRefresh = (MaterialButton) AppUtils.findViewByIdDeep(view, id);
            if (ucRefresh == null) break missingId;
            id = R.id.ucStatus;
            MaterialTextView ucStatus = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (ucStatus == null) break missingId;
            id = R.id.ucUpdated;
            MaterialTextView ucUpdated = (MaterialTextView) AppUtils.findViewByIdDeep(view, id);
            if (ucUpdated == null) break missingId;
            // binding is set in the same expression that returns it, so the field is non-null
            // exactly when a binding is returned. The root is cast to NestedScrollView, so the
            // layout's root must be that type.
            return binding = new FragmentCloudBinding((NestedScrollView) view,
                    accountList, aliyunActionRow, aliyunCard, aliyunClear, aliyunCopy,
                    aliyunLogin, aliyunPreview, aliyunRefresh, aliyunStatus, aliyunUpdated,
                    baiduActionRow, baiduCard, baiduClear, baiduCopy,
                    baiduLogin, baiduPreview, baiduRefresh, baiduStatus, baiduUpdated,
                    p115ActionRow, p115Card, p115Clear, p115Copy,
                    p115Login, p115Preview, p115Refresh, p115Status,
                    p115Updated, quarkActionRow, quarkCard, quarkClear,
                    quarkCopy, quarkLogin, quarkPreview, quarkRefresh,
                    quarkStatus, quarkUpdated, statusCard, summaryBadge, summaryDesc,
                    summaryLogin, summaryTitle, ucActionRow, ucCard,
                    ucClear, ucCopy, ucLogin, ucPreview,
                    ucRefresh, ucStatus, ucUpdated);
        }
        // Logs the resource name of the missing id. The null return leaves binding unset, which
        // onResume guards against.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void bindListeners() {
        setupCardListeners(CloudProvider.UC, binding.ucCard, binding.ucLogin, binding.ucCopy, binding.ucRefresh, binding.ucClear);
        setupCardListeners(CloudProvider.QUARK, binding.quarkCard, binding.quarkLogin, binding.quarkCopy, binding.quarkRefresh, binding.quarkClear);
        setupCardListeners(CloudProvider.ALIYUN, binding.aliyunCard, binding.aliyunLogin, binding.aliyunCopy, binding.aliyunRefresh, binding.aliyunClear);
        setupCardListeners(CloudProvider.BAIDU, binding.baiduCard, binding.baiduLogin, binding.baiduCopy, binding.baiduRefresh, binding.baiduClear);
        setupCardListeners(CloudProvider.P115, binding.p115Card, binding.p115Login, binding.p115Copy, binding.p115Refresh, binding.p115Clear);
        // The summary login button uses ClickListener with this fragment and mode 2.
        binding.summaryLogin.setOnClickListener(new ClickListener(this, 2));
    }

    @Override
    public final void onViewCreated() {
        binding.quarkCard.setVisibility(View.GONE);
        binding.ucCard.setVisibility(View.GONE);
        binding.aliyunCard.setVisibility(View.GONE);
        binding.baiduCard.setVisibility(View.GONE);
        binding.p115Card.setVisibility(View.GONE);
        // The adapter gets its own new QrLoginResultCallback for this fragment, separate from the
        // one created in the constructor.
        adapter = new CloudAdapter(new QrLoginResultCallback(this));
        binding.accountList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.accountList.setAdapter(adapter);
        // The first summary and list render happens here, and onResume renders again after that.
        refreshSummary();
    }
}
