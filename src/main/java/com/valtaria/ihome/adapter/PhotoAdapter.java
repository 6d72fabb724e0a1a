/*
 * Shows images in an AdapterView, one per string in the list, each string handed to Glide as the
 * source to load. getView inflates item_complaint_add_photo once per row view and caches its
 * ImageView in a PhotoViewHolder kept as the view's tag. On every call it starts a Glide load into
 * that ImageView, with a small placeholder shown until the image arrives.
 */
package com.valtaria.ihome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dylanvann.fastimage.GlideApp;
import com.valtaria.ihome.owner.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> photos = new ArrayList<>();

    public PhotoAdapter(Context context, List<String> photos) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // A null list leaves the empty default, so getCount returns 0; otherwise the caller's own
        // list is kept, not copied, and later changes to it are seen here.
        if (photos != null) this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public String getPhoto(int position) {
        // Out-of-range positions, such as -1 or the list size, give null instead of throwing.
        if (position >= 0 && position < photos.size()) return photos.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PhotoViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.item_complaint_add_photo, viewGroup, false);

            holder = new PhotoViewHolder();
            holder.imageView = view.findViewById(R.id.iv_photo);
            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }

        GlideApp.with(context)
                .load(photos.get(position))
                .placeholder(R.mipmap.ic_place_holder_small)
                .into(holder.imageView);

        return view;
    }


    class PhotoViewHolder {
        ImageView imageView;
    }
}
