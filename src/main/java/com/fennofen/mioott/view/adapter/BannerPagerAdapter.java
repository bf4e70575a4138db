/*
 * Supplies ViewPager pages for a sub-page's banner items, one page for each entry of
 * SubPageVO.getItemVOArrayList. instantiateItem inflates a fresh page, fills in the item's name,
 * channel and episode text, and loads its icon with Glide. It then attaches the page to the pager
 * and returns the view itself as the page key, which is what isViewFromObject compares against.
 * destroyItem detaches the page again through removeItem. The state-saving and update hooks are
 * empty, so pages are rebuilt rather than restored.
 */
package com.fennofen.mioott.view.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennofen.mioott.model.ItemVO;
import com.fennofen.mioott.model.SubPageVO;
import com.fennofen.play.R;

import java.util.List;

import com.bumptech.glide.Glide;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * Package-visible so BannerClickListener can open items with this context.
     */
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Raw list; each element is cast to ItemVO when its page is built.
     */
    private List items;
    private SubPageVO subPage;

    public BannerPagerAdapter(Context context, SubPageVO subPage) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.subPage = subPage;
        items = subPage.getItemVOArrayList();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }


    @Override
    public Object instantiateItem(View container, int position) {
        View view = inflater.inflate(R.layout.banner_adapter_phone, null);
        ImageView banner = view.findViewById(R.id.banner);
        LinearLayout ll_title = view.findViewById(R.id.ll_title);
        LinearLayout ll_source = view.findViewById(R.id.ll_source);
        View v_dot = view.findViewById(R.id.v_dot);
        TextView txt_title = view.findViewById(R.id.txt_title);
        TextView txt_source = view.findViewById(R.id.txt_source);
        TextView txt_episode = view.findViewById(R.id.txt_episode);
        // The position is used unwrapped, so it must lie between 0 and getCount() - 1.
        ItemVO item = (ItemVO) items.get(position);
        txt_title.setText(item.getItemName());
        txt_source.setText(item.getChannel());
        txt_episode.setText(item.getEpisodeName());
        // The separator dot is shown only when there is an episode name to separate from the
        // source.
        if (TextUtils.isEmpty(item.getEpisodeName())) {
            v_dot.setVisibility(View.GONE);
        } else {
            v_dot.setVisibility(View.VISIBLE);
        }
        banner.setOnClickListener(new BannerClickListener(this, item));
        Glide.with(context)
                .load(item.getItemIcon())
                .into(banner);
        ((ViewPager) container).addView(view);
        // The view was inflated without a parent and added to the ViewPager just before this line,
        // so the returned key is the attached page.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Wraps the position by the item count, for example 7 with 5 items gives 2; removeItem
        // then detaches using only the object.
        position = position % items.size();
        removeItem(container, position, object);
    }

    public void removeItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }


    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no adapter state to hand back to restoreState.
        return null;
    }

    @Override
    public void finishUpdate(View arg0) {
    }
}
