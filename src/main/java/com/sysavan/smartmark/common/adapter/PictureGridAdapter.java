/*
 * Shows a grid of thumbnail URLs, loading each one through Universal Image Loader with a
 * placeholder, RGB_565 bitmaps, memory and disk caching, and EXIF orientation. Once a thumbnail
 * has loaded, clicking it opens the Transferee viewer over the whole source image list at that
 * thumbnail's position, with the RecyclerView's visible image views as origins. The grid type
 * fixed at construction selects the single item layout used for every row.
 */
package com.sysavan.smartmark.common.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysavan.smartmark.R;
import com.sysavan.smartmark.SMApp;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import unnamed.ImageLoaderWrapper;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.hitomi.tilibrary.transfer.TransfereeView;
import com.hitomi.tilibrary.style.NumberIndexIndicator;
import com.hitomi.tilibrary.style.ProgressPieIndicator;
import com.hitomi.tilibrary.transfer.TransferConfig;

/**
 * 照片墙Grid适配器，支持多种图片数目的布局
 *
 */

public class PictureGridAdapter extends RecyclerView.Adapter<PictureGridAdapter.ViewHolder> {
    public TransfereeView transferee;
    public DisplayImageOptions options;
    public List<String> thumbnailImageUrlList;
    /**
     * Read at the same index as the thumbnail list: the thumbnail at position n opens source image
     * n.
     */
    public List<String> sourceImageUrlList;
    /**
     * Read at click time to collect the visible item views.
     */
    public RecyclerView mRecyclerView;
    public GRID_TYPE mType;

    /**
     * Grid Type 枚举
     */
    public enum GRID_TYPE {
        FOUR, ONE, WIDE_ONE
    }

    public PictureGridAdapter(GRID_TYPE type, TransfereeView transferee, RecyclerView recyclerView, List<String> thumbnailImageUrlList, List<String> sourceImageUrlList) {
        this.thumbnailImageUrlList = thumbnailImageUrlList;
        this.sourceImageUrlList = sourceImageUrlList;
        this.mRecyclerView = recyclerView;
        this.transferee = transferee;
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.ic_empty_photo);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(true);
        options = builder.build();
        mType = type;
    }

    /**
     * 绑定Transferee
     *
     * @param imgView        图片ImageView，用来加载图片
     * @param index          点击图片加载的index
     */
    private void bindTransferee(ImageView imgView, int index) {
        // The viewer config is rebuilt on each click, so it uses the source list and the visible
        // views as they are at that moment.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferConfig.Builder configBuilder = TransferConfig.builder();
                configBuilder.setNowThumbnailIndex(index);
                configBuilder.setSourceImageList(sourceImageUrlList);
                configBuilder.setMissPlaceHolder(R.drawable.ic_empty_photo);
                configBuilder.setOriginImageList(wrapOriginImageViewList());
                configBuilder.setProgressIndicator(new ProgressPieIndicator());
                configBuilder.setIndexIndicator(new NumberIndexIndicator());
                configBuilder.setJustLoadHitImage(true);
                configBuilder.setImageLoader(ImageLoaderWrapper.create(SMApp.getInstance()));
                final TransferConfig config = configBuilder.create();
                // With no viewer set, the click does nothing.
                if (transferee != null) {
                    transferee.apply(config).show();
                }
            }
        });
    }

    /**
     * 获取RecyclerView可见范围内的ImageView集合
     */
    public List<ImageView> wrapOriginImageViewList() {
        List<ImageView> originImgList = new ArrayList<>();
        // Each child is cast directly to ImageView, so the root of every item layout must be the
        // ImageView itself.
        int childSize = mRecyclerView.getChildCount();
        for (int i = 0; i < childSize; i++) {
            ImageView image = (ImageView) mRecyclerView.getChildAt(i);
            originImgList.add(image);
        }
        return originImgList;
    }

    @Override
    public int getItemCount() {
        // A null thumbnail list counts as empty.
        return (thumbnailImageUrlList == null ? 0 : thumbnailImageUrlList.size());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 没有图片控件时返回
        if (holder.thumbnailImageView == null) return;
        // Url 占位
        String itemThumbnailUrl = thumbnailImageUrlList.get(position);
        // ImageView 控件占位
        ImageView imageView = holder.thumbnailImageView;
        // Clears any listener left over from the holder's earlier position, so a recycled view is
        // not clickable with the old index while the new image loads.
        imageView.setOnClickListener(null);
        // ImageLoader加载图片，并绑定Transferee
        ImageLoader.getInstance().displayImage(itemThumbnailUrl, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            // The viewer click is bound only after a successful load, using the position captured
            // at bind time; a failed or cancelled load leaves the thumbnail without a click.
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // 加载完成后，绑定transferee
                bindTransferee(holder.thumbnailImageView, position);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    @Override
    public PictureGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // FOUR's layout is the default; the type is fixed for the whole adapter, so viewType is
        // ignored.
        int layoutId = R.layout.adapter_picture_four_grid_item;

        switch (mType) {
            case FOUR:
                layoutId = R.layout.adapter_picture_four_grid_item;
                break;
            case ONE:
                layoutId = R.layout.adapter_picture_one_grid_item;
                break;
            case WIDE_ONE:
                layoutId = R.layout.adapter_picture_wide_one_grid_item;
                break;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new PictureGridAdapter.ViewHolder(view);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnailImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            // This can be null if the layout lacks the id, in which case onBindViewHolder skips
            // the row.
            thumbnailImageView = itemView.findViewById(R.id.pictureGridImageView);
        }

    }

}
