/*
 * Shows a grid of up to nine image paths, four per row, with a delete badge on each image and a
 * trailing add cell while editing is on and the grid is not full. The images list is the only
 * state: setImages, addImage and the delete badge change it and then redraw the whole grid, and
 * getImages returns that same list. The add cell only forwards its click to the listener from
 * setOnAddClickListener, so the caller picks the image and calls addImage. Paths starting with
 * "http" load as given, and others are prefixed with the attachment root.
 */
package com.evtevia.shopassistant.weight.imageselect;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easy.module.image.ImageLoader;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.utils.SpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择列表：已选图片（可删除），末尾一个添加格
 */
public class ImageSelectRecyclerView extends RecyclerView {

    /**
     * The cap on images. Once it is reached, the add cell is no longer counted.
     */
    private static final int MAX_COUNT = 9;

    private final List<String> images = new ArrayList<>();
    private boolean editable = true;
    private OnClickListener onAddClickListener;

    public ImageSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four columns. Nested scrolling is off so the grid does not take part in nested scrolling
        // with a scrolling parent.
        setLayoutManager(new GridLayoutManager(context, 4));
        setNestedScrollingEnabled(false);
        setAdapter(new ImageAdapter());
    }

    /**
     * Copies the given list into the field, and null leaves the grid empty.
     */
    public void setImages(List<String> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void addImage(String path) {
        images.add(path);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 图片路径（相对附件根目录或完整地址）
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Example: with three images chosen, 9 - 3 = 6.
     */
    public int getRemainCount() {
        return MAX_COUNT - images.size();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnAddClickListener(OnClickListener listener) {
        onAddClickListener = listener;
    }

    private class ImageAdapter extends Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_select, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            View item = holder.itemView;
            ImageView imageView = item.findViewById(R.id.iv_image);
            // The position just past the last image is the add cell. For example, with 3 images,
            // positions 0 to 2 are images and 3 is the add cell, if getItemCount includes it.
            boolean addCell = position == images.size();
            item.findViewById(R.id.tv_image_add).setVisibility(addCell ? VISIBLE : GONE);
            item.findViewById(R.id.tv_image_delete).setVisibility(addCell || !editable ? GONE : VISIBLE);
            if (addCell) {
                // Clears any image left over from a recycled holder.
                imageView.setImageDrawable(null);
                item.setOnClickListener(v -> {
                    if (onAddClickListener != null) {
                        onAddClickListener.onClick(v);
                    }
                });
                return;
            }
            String path = images.get(position);
            ImageLoader.getInstance().createOptions(path.startsWith("http") ? path : SpManager.getAttachmentRoot() + path)
                    .with(getContext()).into(imageView);
            // Drops a click listener the holder may still carry from being the add cell.
            item.setOnClickListener(null);
            item.findViewById(R.id.tv_image_delete).setOnClickListener(v -> {
                // Reads the holder's position at click time, not the bound one, because earlier
                // deletes shift items.
                images.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            // Counts the images plus one add cell when editable and below nine. For example, 9
            // images, or any count while not editable, gives exactly the image count.
            return images.size() + (editable && images.size() < MAX_COUNT ? 1 : 0);
        }
    }
}
