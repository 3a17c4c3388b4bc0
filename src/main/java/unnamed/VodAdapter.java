/*
 * A RecyclerView adapter that shows Vod items in one of three layouts, with the Style giving every
 * row the same view type. onCreateViewHolder inflates the layout, finds its required views, sizes
 * them from sizes and wraps them in a VodHolder. onBindViewHolder fills the views and attaches
 * click and long-click listeners that carry the holder and item. onViewRecycled clears the Glide
 * image load. A missing required view is reported by resource name, and null is returned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Style;
import com.tornerix.android.tv.bean.Vod;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class VodAdapter extends ItemAdapter {
    public final ItemListener itemListener;
    public final Style style;
    /**
     * For the rect layout, sizes[0] is the item width. For the oval layout it is the image width
     * and sizes[1] the image height, so oval rows need two entries.
     */
    public final int[] sizes;

    public VodAdapter(ItemListener itemListener, Style style, int[] iArr) {
        this.itemListener = itemListener;
        this.style = style;
        this.sizes = iArr;
    }

    @Override
    public final int getItemViewType(int i) {
        // Every position returns the same type, so one adapter never mixes layouts.
        return this.style.getViewType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VodHolder vodHolder = (VodHolder) viewHolder;
        Vod vod = (Vod) getItem(i);
        // The branch follows the holder's type, not the item, and each branch casts holder.holder
        // to the class it expects.
        switch (vodHolder.type) {
            case 0:
                ItemViewHolder s = (ItemViewHolder) vodHolder.holder;
                s.title.setText(vod.getName());
                s.subtitle.setText(vod.getRemarks());
                // Visibility values come straight from the Vod, so the item decides whether its
                // name and remarks show.
                s.title.setVisibility(vod.getNameVisible());
                s.subtitle.setVisibility(vod.getRemarkVisible());
                // Each branch passes its own selector pair (25/2, 26/3 and 27/4) along with the
                // holder and the item.
                s.root.setOnClickListener(new ActionClickListener2(vodHolder, vod, 25));
                s.root.setOnLongClickListener(new ActionLongClickListener(vodHolder, vod, 2));
                ImageCache.load(s.icon, vod.getName(), vod.getPic(), true);
                return;
            case 1:
                OvalViewHolder p = (OvalViewHolder) vodHolder.holder;
                ((MaterialTextView) p.title).setText(vod.getName());
                ((MaterialTextView) p.title).setVisibility(vod.getNameVisible());
                ((RelativeLayout) p.root).setOnClickListener(new ActionClickListener2(vodHolder, vod, 26));
                ((RelativeLayout) p.root).setOnLongClickListener(new ActionLongClickListener(vodHolder, vod, 3));
                ImageCache.load((ShapeableImageView) p.icon, vod.getName(), vod.getPic(), true);
                return;
            default:
                ItemViewHolder s2 = (ItemViewHolder) vodHolder.holder;
                s2.title.setText(vod.getName());
                // An empty remark falls back to the site name. Visibility here follows
                // getSiteVisible, not the remark's flag.
                s2.subtitle.setText(vod.getRemarks().isEmpty() ? vod.getSiteName() : vod.getRemarks());
                s2.subtitle.setVisibility(vod.getSiteVisible());
                s2.title.setVisibility(vod.getNameVisible());
                s2.root.setOnClickListener(new ActionClickListener2(vodHolder, vod, 27));
                s2.root.setOnLongClickListener(new ActionLongClickListener(vodHolder, vod, 4));
                ImageCache.load(s2.icon, vod.getName(), vod.getPic(), true);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 builds the oval layout, 2 the list layout and any other value the rect
        // layout. id starts as R.id.name, which stays the reported id when no later check
        // overrides it.
        int[] iArr = this.sizes;
        ItemListener itemListener = this.itemListener;
        int id = R.id.name;
        if (i != 1) {
            if (i != 2) {
                View rectView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_vod_rect, viewGroup, false);
                // Views are checked in the order image, name, site, and the first missing one
                // decides which id is reported.
                ShapeableImageView image = (ShapeableImageView) AppUtils.findViewByIdDeep(rectView, R.id.image);
                if (image != null) {
                    MaterialTextView name = (MaterialTextView) AppUtils.findViewByIdDeep(rectView, R.id.name);
                    if (name != null) {
                        MaterialTextView site = (MaterialTextView) AppUtils.findViewByIdDeep(rectView, R.id.site);
                        if (site != null) {
                            VodHolder vodHolder = new VodHolder(new ItemViewHolder((LinearLayoutCompat) rectView, image, name, site, 1), itemListener, (byte) 0);
                            int width = iArr[0];
                            ItemViewHolder s = (ItemViewHolder) vodHolder.holder;
                            View root = s.root;
                            View icon = s.icon;
                            // The image height is 1.32 times the item width, truncated, so width
                            // 300 gives 396.
                            icon.getLayoutParams().height = (int) (width * 1.32f);
                            root.getLayoutParams().width = iArr[0];
                            // -2 is WRAP_CONTENT, so the row's width is fixed while its height
                            // follows the content.
                            root.getLayoutParams().height = -2;
                            return vodHolder;
                        }
                        id = R.id.site;
                    }
                } else {
                    id = R.id.image;
                }
                // The report names the first missing view; if the image and name were found, it
                // names the site id.
                ErrorReporter.report("Missing required view with ID: ".concat(rectView.getResources().getResourceName(id)));
                return null;
            }
            View listView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_vod_list, viewGroup, false);
            ShapeableImageView image2 = (ShapeableImageView) AppUtils.findViewByIdDeep(listView, R.id.image);
            if (image2 != null) {
                MaterialTextView name2 = (MaterialTextView) AppUtils.findViewByIdDeep(listView, R.id.name);
                if (name2 != null) {
                    MaterialTextView remark = (MaterialTextView) AppUtils.findViewByIdDeep(listView, R.id.remark);
                    if (remark != null) {
                        // The list layout keeps the sizes it was inflated with and reads nothing
                        // from sizes.
                        return new VodHolder(new ItemViewHolder((LinearLayoutCompat) listView, image2, name2, remark, 0), itemListener);
                    }
                    id = R.id.remark;
                }
            } else {
                id = R.id.image;
            }
            ErrorReporter.report("Missing required view with ID: ".concat(listView.getResources().getResourceName(id)));
            return null;
        }
        View ovalView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_vod_oval, viewGroup, false);
        ShapeableImageView image3 = (ShapeableImageView) AppUtils.findViewByIdDeep(ovalView, R.id.image);
        if (image3 != null) {
            MaterialTextView name3 = (MaterialTextView) AppUtils.findViewByIdDeep(ovalView, R.id.name);
            if (name3 != null) {
                VodHolder vodHolder2 = new VodHolder(new OvalViewHolder(7, (RelativeLayout) ovalView, image3, name3), itemListener);
                // Only the image is resized, to sizes[0] by sizes[1]; the root keeps its layout
                // size.
                OvalViewHolder p = (OvalViewHolder) vodHolder2.holder;
                ((ShapeableImageView) p.icon).getLayoutParams().width = iArr[0];
                ((ShapeableImageView) p.icon).getLayoutParams().height = iArr[1];
                return vodHolder2;
            }
        } else {
            id = R.id.image;
        }
        ErrorReporter.report("Missing required view with ID: ".concat(ovalView.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        VodHolder vodHolder = (VodHolder) viewHolder;
        switch (vodHolder.type) {
            case 0:
                ItemViewHolder s = (ItemViewHolder) vodHolder.holder;
                // Clearing the request stops a pending load from landing in a view that now shows
                // another item.
                com.bumptech.glide.Glide.with(s.icon).clear(s.icon);
                return;
            case 1:
                OvalViewHolder p = (OvalViewHolder) vodHolder.holder;
                com.bumptech.glide.Glide.with((ShapeableImageView) p.icon).clear((ShapeableImageView) p.icon);
                return;
            default:
                ItemViewHolder s2 = (ItemViewHolder) vodHolder.holder;
                com.bumptech.glide.Glide.with(s2.icon).clear(s2.icon);
                return;
        }
    }
}
