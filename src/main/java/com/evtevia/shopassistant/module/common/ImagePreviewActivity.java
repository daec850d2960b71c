/*
 * Shows a list of image URLs as a swipeable, zoomable full-screen gallery with a page counter and
 * a save button. start() packs the list into the intent as a JSON array string, and initViews
 * parses it back into imageUrls, which the pager adapter, the counter text and saveImage all read.
 * The page-change listener keeps currentPosition in step with the page on screen, so saving acts
 * on the image being viewed. Tapping any image closes the screen.
 */
package com.evtevia.shopassistant.module.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.utils.ImageUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 查看图片
 */
public class ImagePreviewActivity extends BaseActivity {

    /**
     * Zero-based index of the page on screen; starts at 0 to match the pager's first page and is
     * read by saveImage.
     */
    private int currentPosition = 0;
    private List<String> imageUrls;
    private TextView rightTextView2;

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.tv_count)
    TextView tvCount;

    public static void start(Context context, List<String> images) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // The key "images" and the JSON array format must match what initViews parses, e.g.
        // ["a.jpg","b.jpg"].
        intent.putExtra("images", new JSONArray(images).toString());
        context.startActivity(intent);
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @Override
    protected String getTitleText() {
        return "查看图片";
    }

    @Override
    protected void initViews() {
        rightTextView2 = (TextView) findViewById(R.id.comm_title_right_text);
        rightTextView2.setText("保存");
        rightTextView2.setVisibility(View.VISIBLE);
        rightTextView2.setOnClickListener(view -> saveImage(view));
        String json = getIntent().getStringExtra("images");
        // Each array element is read with getAsString, so the extra is expected to be an array of
        // strings.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        int size = array.size();
        imageUrls = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String imageUrl = array.get(i).getAsString();
            imageUrls.add(imageUrl);
        }
        // The counter is one-based: with 3 images it starts at "1/3", and selecting position 2
        // later shows "3/3".
        tvCount.setText("1/" + imageUrls.size());
        // Converts 15 dp to pixels for the gap between pages, e.g. density 2.0 gives a 30 px
        // margin.
        int pageMargin = (int) (getResources().getDisplayMetrics().density * 15.0F);
        mPager.setPageMargin(pageMargin);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                tvCount.setText((position + 1) + "/" + imageUrls.size());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new PhotoView is built per page and returned as the page key, which is why
                // isViewFromObject compares by identity and destroyItem removes that same view.
                PhotoView photoView = new PhotoView(ImagePreviewActivity.this);
                photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                ImageLoader.getInstance().createOptions(imageUrls.get(position)).into(photoView);
                container.addView(photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        mPager.setCurrentItem(currentPosition);
    }

    private void saveImage(View view) {
        // Saves the URL at currentPosition, so it depends on onPageSelected having updated that
        // index.
        ImageUtils.saveImage(activity, imageUrls.get(currentPosition));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }
}
