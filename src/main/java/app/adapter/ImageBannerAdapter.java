/*
 * Builds each banner page in code rather than inflating a layout: a full-size frame holding a
 * center-cropped picture, with a white centered caption over it anchored to the bottom. The holder
 * keeps references to the picture and caption, so binding only sets the item's image and title
 * resources without looking views up.
 */
package app.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import app.model.BannerItem;

/**
 * Banner pages showing a picture with its caption along the bottom.
 */
public class ImageBannerAdapter extends BannerAdapter<BannerItem, ImageBannerAdapter.ItemHolder> {

    public ImageBannerAdapter(List<BannerItem> items) {
        super(items);
    }

    @Override
    public ItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        // The banner's pager requires pages that fill it.
        page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(parent.getContext());
        // CENTER_CROP fills the page at any aspect ratio, cutting off the picture's edges rather
        // than leaving bars.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(parent.getContext());
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        // Width matches the page, height wraps the text, and Gravity.BOTTOM pins it to the page's
        // bottom; the margin below is 20 dp in pixels, e.g. density 2.625 gives 52.5, which the
        // cast truncates to 52 px.
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Above the banner's page dots, which the banner draws along the page's bottom edge.
        titleParams.bottomMargin = (int) (parent.getResources().getDisplayMetrics().density * 20);
        // Added after the picture, so the caption draws on top of it.
        page.addView(title, titleParams);
        return new ItemHolder(page, image, title);
    }

    @Override
    public void onBindView(ItemHolder holder, BannerItem item, int position, int size) {
        // Both values are resource ids taken from the item, so no image loading happens here.
        holder.image.setImageResource(item.getImageRes());
        holder.title.setText(item.getTitleRes());
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public ItemHolder(FrameLayout page, ImageView image, TextView title) {
            super(page);
            this.image = image;
            this.title = title;
        }
    }
}
