/*
 * Fills the letter list with brand entries. setData stores the brands, adds an optional header and
 * installs a BrandAdapter, and setSideBarLetters builds the strip from the brands' first letters.
 * The letter lookup and item clicks go through the parent's hooks set in the constructor, so
 * callers see only the brand list and a data position. The brands are expected to be grouped by
 * first letter, since the row strips compare neighbours and the jump uses the first match.
 */
package com.pribenix.velnedor.views.sortlistview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribenix.velnedor.entities.buycartab.BuyCarDataBean;
import com.pribenix.velnedor.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The A-Z brand list of the buy-car tab: brands grouped under their first letters, an optional
 * header view above them, and the side bar. setRefresh shows or hides a loading spinner over it.
 */
public class SortFrameLayout extends SideBarFrameLayout {

    /**
     * Replaced, not copied, by setData. The adapter, click callback and letter lookup all read
     * this field directly.
     */
    private List<BuyCarDataBean.BrandGroupListEntity.CarBrandListEntity> mBrands = new ArrayList<>();
    private View mHeader;
    /**
     * Typed with this class's own SortListOnItemClickListener, which hides the parent's interface
     * of the same name and receives the whole list.
     */
    private SortListOnItemClickListener mBrandClickListener;
    private final ProgressBar mRefreshView;

    public interface SortListOnItemClickListener {
        void onItemClick(List<BuyCarDataBean.BrandGroupListEntity.CarBrandListEntity> brands, int position);
    }

    public SortFrameLayout(Context context) {
        this(context, null);
    }

    public SortFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshView = new ProgressBar(context);
        mRefreshView.setVisibility(GONE);
        // Added after the parent's children, so the spinner draws over the list.
        addView(mRefreshView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Registers with the parent's setter for its own listener type. The position passed in is
        // already a data position.
        super.setOnItemClickListener(new SideBarFrameLayout.SortListOnItemClickListener() {
            @Override
            public void onItemClick(Object item, int position) {
                if (mBrandClickListener != null) {
                    mBrandClickListener.onItemClick(mBrands, position);
                }
            }
        });
        setCalculationListener(new LetterPositionCalculationListener() {
            @Override
            public int letterPositionCalculate(String letter) {
                for (int i = 0; i < mBrands.size(); i++) {
                    // The first brand with that letter wins, and the parent adds the header views
                    // to the returned index.
                    if (letter.equals(mBrands.get(i).getFirstLetter())) {
                        return i;
                    }
                }
                return -1;
            }
        });
    }

    public void setOnItemClickListener(SortListOnItemClickListener listener) {
        mBrandClickListener = listener;
    }

    public void setRefresh(boolean refreshing) {
        mRefreshView.setVisibility(refreshing ? VISIBLE : GONE);
    }

    public void removeHeader() {
        if (mHeader != null) {
            mListView.removeHeaderView(mHeader);
            mHeader = null;
        }
    }

    /**
     * Shows the brands, in the given order, below the header view.
     */
    public void setData(View header, List<BuyCarDataBean.BrandGroupListEntity.CarBrandListEntity> brands) {
        // A header passed in a later call is added next to any earlier one unless removeHeader ran
        // first. A null header keeps whatever header is already there.
        mBrands = brands;
        if (header != null) {
            mHeader = header;
            mListView.addHeaderView(header);
        }
        // Creates a fresh adapter each time and installs it at once through initData.
        setAdapter(new BrandAdapter()).initData();
    }

    /**
     * The side bar gets the brands' first letters in list order.
     */
    public void setSideBarLetters() {
        List<String> letters = new ArrayList<>();
        for (BuyCarDataBean.BrandGroupListEntity.CarBrandListEntity brand : mBrands) {
            // Empty letters are skipped and each letter is kept once, in order of first
            // appearance, so brands A, A, B, A give A, B.
            if (!TextUtils.isEmpty(brand.getFirstLetter()) && !letters.contains(brand.getFirstLetter())) {
                letters.add(brand.getFirstLetter());
            }
        }
        // initData is what redraws the strip with the new letters.
        setSideBarLetters(letters).initData();
    }

    public void scrollToTop() {
        // Position 0 is the header when there is one, so this shows the very top.
        mListView.setSelection(0);
    }

    private class BrandAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBrands.size();
        }

        @Override
        public Object getItem(int position) {
            return mBrands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            if (convertView == null) {
                // A new row is built only when none is recycled: a vertical box holding a letter
                // strip and a row with a 36dp logo and the name.
                LinearLayout item = new LinearLayout(context);
                item.setOrientation(LinearLayout.VERTICAL);
                TextView letter = new TextView(context);
                letter.setBackgroundColor(Color.parseColor("#f0f0f0"));
                letter.setTextColor(Color.parseColor("#999999"));
                letter.setPadding((int) (15 * density), (int) (4 * density), 0, (int) (4 * density));
                item.addView(letter);
                LinearLayout row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding((int) (15 * density), (int) (10 * density), 0, (int) (10 * density));
                row.addView(new ImageView(context), new LinearLayout.LayoutParams((int) (36 * density), (int) (36 * density)));
                TextView name = new TextView(context);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                name.setTextColor(Color.parseColor("#333333"));
                name.setPadding((int) (12 * density), 0, 0, 0);
                row.addView(name);
                item.addView(row);
                convertView = item;
            }
            BuyCarDataBean.BrandGroupListEntity.CarBrandListEntity brand = mBrands.get(position);
            // Child indexes follow the build order above: 0 is the letter strip and 1 is the
            // logo-and-name row.
            TextView letter = (TextView) ((ViewGroup) convertView).getChildAt(0);
            ViewGroup row = (ViewGroup) ((ViewGroup) convertView).getChildAt(1);
            // The strip shows only on the first brand of each letter, so for A, A, B it shows at
            // positions 0 and 2.
            boolean firstOfLetter = position == 0 || !TextUtils.equals(brand.getFirstLetter(), mBrands.get(position - 1).getFirstLetter());
            letter.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
            letter.setText(brand.getFirstLetter());
            ImageView logo = (ImageView) row.getChildAt(0);
            if (TextUtils.isEmpty(brand.getLogoUrl())) {
                // A recycled view may still have a logo load pending for an earlier brand.
                // Cancelling it and clearing the image keeps that logo from showing here.
                Picasso.with(context).cancelRequest(logo);
                logo.setImageDrawable(null);
            } else {
                Picasso.with(context).load(StringUtils.getImageUrl(brand.getLogoUrl())).into(logo);
            }
            ((TextView) row.getChildAt(1)).setText(brand.getCarBrandName());
            return convertView;
        }
    }
}
