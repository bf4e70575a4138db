/*
 * Lists package groups, one list row per map entry, each with a header and a grid of clickable
 * package tiles laid out in rows of a fixed column count. The constructor sizes tiles once from
 * the screen width. getView rebuilds the grid of a recycled row from scratch, loads each icon with
 * Glide and tags each tile with its PackageInfoVO so the shared PackageClickListener can open it.
 * Row positions map to groups through the map's key iteration order.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennofen.mioott.util.AppConfig;
import com.fennofen.mioott.util.DisplayUtils;
import com.fennofen.mioott.util.ViewFinder;
import com.fennofen.mioott.model.PackageInfoVO;
import com.fennofen.play.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackageGroupAdapter extends BaseAdapter
{
    /**
     * Keys are group ids, and the header text for each is looked up in AppConfig.cachedNameMap;
     * the map is held by reference, not copied.
     */
    private final Map<String, List<PackageInfoVO>> packageGroups;
    private int itemWidth;
    private int itemHeight;
    private int itemMargin;
    private int columns;

    Context context;
    /**
     * One listener instance serves every tile and tells them apart by each tile's tag.
     */
    private View.OnClickListener clickListener = new PackageClickListener(this);

    public PackageGroupAdapter(Context context, Map<String, List<PackageInfoVO>> productsMap, int columns)
    {
        this.packageGroups = productsMap;
        this.context = context;

        itemMargin = DisplayUtils.dpToPx(context, 6);
        // Screen width less 10dp padding on each side and one margin between each pair of columns,
        // split evenly, with integer division dropping the remainder. With 1080px, 10dp = 30px, an
        // 18px margin and 3 columns: (1080 - 60 - 36) / 3 = 328. columns must be positive, since
        // zero divides by zero.
        itemWidth = (AppConfig.screenWidth - DisplayUtils.dpToPx(context, 10) * 2 - ((columns - 1) * itemMargin)) / columns;
        // Height follows width through AppConfig.highScaleFactor, so 328 with a factor of 2 gives
        // 164.
        itemHeight = (int) ((double) itemWidth / AppConfig.highScaleFactor);

        this.columns = columns;
    }

    @Override
    public int getCount()
    {
        return packageGroups.size();
    }

    @Override
    public Object getItem(int position)
    {
        return packageGroups.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribed_package_item_phone, null);
        }
        TextView txtMySubscription = (TextView) convertView.findViewById(R.id.txt_my_subscription);
        LinearLayout ll_package_item_group = (LinearLayout) ViewFinder.findCachedView(convertView, R.id.ll_package_item_group);
        View seperator_line = convertView.findViewById(R.id.ll_separator_line);
        Set<String> keySet = packageGroups.keySet();
        // A fresh key list is built on every call and indexed by position, so a row's header and
        // tiles depend on the map returning its keys in the same order each time.
        ArrayList<String> keyList = new ArrayList<>(keySet);

        txtMySubscription.setText(AppConfig.cachedNameMap.get(keyList.get(position)));

        List<PackageInfoVO> packageList = packageGroups.get(keyList.get(position));
        // Recycled rows still hold the previous group's tiles, so they are cleared before
        // rebuilding.
        ll_package_item_group.removeAllViews();

        

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams rowParamsNotFirst = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only rows after the first get a top margin, so the first row has no gap above it.
        rowParamsNotFirst.topMargin = itemMargin;

        // An empty group shows a gray message instead of tiles.
        if (packageList.size() == 0)
        {
            TextView msgView = new TextView(context);
            msgView.setText("No any subscribed package");
            msgView.setTextColor(Color.GRAY);
            ll_package_item_group.addView(msgView);
        } else
        {
            LinearLayout movieRow = null;
            for (int i = 0; i < packageList.size(); i++)
            {
                // A new row starts every columns items, and the finished one is attached first.
                // With 3 columns and 7 packages, rows start at 0, 3 and 6, giving rows of 3, 3 and
                // 1.
                if (i % columns == 0)
                {
                    if (movieRow != null) ll_package_item_group.addView(movieRow);
                    movieRow = new LinearLayout(context);
                    if (i == 0)
                        movieRow.setLayoutParams(rowParams);
                    else movieRow.setLayoutParams(rowParamsNotFirst);
                    movieRow.setOrientation(LinearLayout.HORIZONTAL);
                }

                final PackageInfoVO packageItem = packageList.get(i);

                View itemView = LayoutInflater.from(context).inflate(R.layout.movieitem_new, null);
                RelativeLayout placeHolder = (RelativeLayout) itemView.findViewById(R.id.rl_placeholder);
                ImageView imgCover = (ImageView) itemView.findViewById(R.id.img_poster);
                ImageView imgPlaceHolder = (ImageView) itemView.findViewById(R.id.img_subscribe);
                LinearLayout titleHolder = (LinearLayout) itemView.findViewById(R.id.ll_title);
                TextView txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
                LinearLayout sourceHolder = (LinearLayout) itemView.findViewById(R.id.ll_source);

                imgPlaceHolder.setVisibility(View.GONE);
                titleHolder.setVisibility(View.GONE);
                txtTitle.setTextSize(16);
                sourceHolder.setVisibility(View.GONE);

                RelativeLayout.LayoutParams imgCoverLayoutParams = (RelativeLayout.LayoutParams) imgCover.getLayoutParams();
                // Cover and title are 4dp narrower than the tile's placeholder, which keeps the
                // full itemWidth.
                imgCoverLayoutParams.width = itemWidth - DisplayUtils.dpToPx(context, 4);
                imgCoverLayoutParams.height = itemHeight;

                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleHolder.getLayoutParams();
                titleLayoutParams.width = itemWidth - DisplayUtils.dpToPx(context, 4);

                RelativeLayout.LayoutParams placeHolderLayoutParams = (RelativeLayout.LayoutParams) placeHolder.getLayoutParams();
                placeHolderLayoutParams.width = itemWidth;
                placeHolderLayoutParams.height = imgCoverLayoutParams.height;

                placeHolder.setTag(R.id.image_tag, packageItem);
                // The click target is the placeholder, not the whole item view, and its tag under
                // R.id.image_tag is what PackageClickListener reads.
                placeHolder.setOnClickListener(clickListener);
                // the last item of a row gets no right margin
                if (i%columns == columns - 1)
                {
                    // Only a full row's last slot takes this branch. A tile that ends a partial
                    // row, such as the 7th of 7 with 3 columns (6 % 3 = 0), keeps its right
                    // margin.
                    placeHolderLayoutParams.setMargins(0, 0, 0, 0);
                } else
                {
                    placeHolderLayoutParams.setMargins(0, 0, itemMargin, 0);
                }
                txtTitle.setText(packageItem.getTitle());
                txtTitle.setTextSize(16);

                imgCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                com.bumptech.glide.Glide.with(context).load(packageItem.getPackageIcon()).into(imgCover);

                movieRow.addView(itemView);
            }
            // The last row, full or partial, is attached only here, because the loop attaches a
            // row only when the next one starts.
            if (movieRow != null) ll_package_item_group.addView(movieRow);
        }
        // Every group except the last is given a visible separator line.
        if (position + 1 != packageGroups.size())
        {
            seperator_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
