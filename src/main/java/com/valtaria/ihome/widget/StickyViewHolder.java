/*
 * Wraps one RecyclerView row view and caches child lookups by id, so repeated setters on the same
 * child search the view tree once. Each fluent setter resolves its target through findView, casts
 * it to the type it needs, applies one change and returns the holder for chaining. obtain either
 * inflates a layout into a new holder that tags the root view with itself, or recovers that holder
 * from a reused view's tag. setItemShown and setItemShownWrapped collapse or restore the whole row
 * through its layout params and visibility.
 */
package com.valtaria.ihome.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

public class StickyViewHolder extends RecyclerView.ViewHolder{

	// view id TO view cache
	private SparseArray<View> views;

	// item root view
	private View rootView;

	/**
	 * Used by setTextColorRes to resolve color resource ids.
	 */
	private Context context;

	/**
	 * Written by the four-argument constructor, obtain and setPosition.
	 */
	private int position;

	/**
	 * Set only when obtain inflates a layout; otherwise it keeps the int default 0.
	 */
	private int layoutId;

	public StickyViewHolder(Context context, View itemView, ViewGroup parent, int position) {
		super(itemView);
		this.context = context;
		this.rootView = itemView;
		this.position = position;
		views = new SparseArray<View>();
		// The tag lets obtain map a reused root view back to this holder.
		rootView.setTag(this);
	}

	public StickyViewHolder(Context context, View itemView) {
		super(itemView);
		this.context = context;
		this.rootView = itemView;
		// Does not tag the root view or set layoutId; it wraps a view built elsewhere, such as the
		// adapter's footer views.
		views = new SparseArray<View>();	}

	public static StickyViewHolder obtain(Context context, View convertView,
							ViewGroup parent, int layoutId, int position) {
		if (convertView == null) {
			View itemView = LayoutInflater.from(context).inflate(layoutId,
					parent, false);

			StickyViewHolder holder = new StickyViewHolder(context, itemView,
					parent, position);
			holder.layoutId = layoutId;
			return holder;

		} else {
			// A non-null convertView must carry a holder in its tag, as the four-argument
			// constructor sets; only position is refreshed and layoutId stays as it was.
			StickyViewHolder holder = (StickyViewHolder) convertView
					.getTag();
			holder.position = position;
			return holder;

		}
	}

	/**
	 * find view
	 */
	public <T extends View> T findView(int viewId) {
		// A lookup that finds no view stores null, which get treats as a miss, so the tree is
		// searched again on the next call.
		View view = views.get(viewId);
		if (view == null) {
			view = rootView.findViewById(viewId);
			views.put(viewId, view);
		}
		// Unchecked cast: a wrong target type surfaces as ClassCastException at the caller's
		// assignment, for example setText on an ImageView id.
		return (T) view;
	}

	public View getItemView() {
		return rootView;
	}

	/**
	 * set text view
	 *
	 * @return StickyViewHolder
	 */
	public StickyViewHolder setText(int viewId, String text) {
		TextView view = findView(viewId);
		view.setText(text);
		return this;
	}

	public StickyViewHolder setSelected(int viewId, boolean selected){
		View view = findView(viewId);
		view.setSelected(selected);
		return this;
	}
	/**
	 * set image view
	 *
	 * @return StickyViewHolder
	 */
	public StickyViewHolder setImageResource(int viewId, int resId) {
		ImageView imageView = findView(viewId);
		imageView.setImageResource(resId);
		return this;
	}

	/**
	 * set image bitmap
	 *
	 * @return StickyViewHolder
	 */
	public StickyViewHolder setImageBitmap(int viewId, Bitmap bm) {
		ImageView imageView = findView(viewId);
		imageView.setImageBitmap(bm);
		return this;
	}

	/**
	 * set ImageDrawable
	 *
	 * @return StickyViewHolder
	 */
	public StickyViewHolder setImageDrawable(int viewId, Drawable drawable) {
		ImageView imageView = findView(viewId);
		imageView.setImageDrawable(drawable);
		return this;
	}

	/**
	 * set background color
	 *
	 * @return StickyViewHolder
	 */
	public StickyViewHolder setBackgroundColor(int viewId, int color) {
		View view = findView(viewId);
		view.setBackgroundColor(color);
		return this;
	}

	/**
	 * set background resource
	 *
	 * @return StickyViewHolder
	 */
	public StickyViewHolder setBackgroundResource(int viewId, int resId) {
		View view = findView(viewId);
		view.setBackgroundResource(resId);
		return this;
	}

	/**
	 * set text color
	 *
	 * @return StickyViewHolder
	 */
	public StickyViewHolder setTextColor(int viewId, int textColor) {
		TextView view = findView(viewId);
		view.setTextColor(textColor);
		return this;
	}

	/**
	 * set text color from a color resource
	 *
	 * @return StickyViewHolder
	 */
	public StickyViewHolder setTextColorRes(int viewId, int textColor) {
		TextView view = findView(viewId);
		// Here textColor is a color resource id, resolved through the holder's context.
		view.setTextColor(context.getResources().getColor(textColor));
		return this;
	}

	@SuppressLint("NewApi")
	public StickyViewHolder setAlpha(int viewId, float value) {
		// API 11 and up set alpha directly; older versions hold the alpha with a zero-length
		// animation whose fillAfter keeps the end state.
		if (Build.VERSION.SDK_INT >= 11) {
			findView(viewId).setAlpha(value);
		} else {
			AlphaAnimation alpha = new AlphaAnimation(value, value);
			alpha.setDuration(0);
			alpha.setFillAfter(true);
			findView(viewId).startAnimation(alpha);
		}
		return this;
	}

	public StickyViewHolder setVisible(int viewId, boolean visible) {
		View view = findView(viewId);
		// Hidden views use GONE, so they take no layout space.
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public StickyViewHolder linkify(int viewId) {
		TextView view = findView(viewId);
		Linkify.addLinks(view, Linkify.ALL);
		return this;
	}

	public StickyViewHolder setTypeface(Typeface typeface, int... viewIds) {
		for (int viewId : viewIds) {
			TextView view = findView(viewId);
			view.setTypeface(typeface);
			// The OR keeps existing paint flags and only adds subpixel text positioning.
			view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
		}
		return this;
	}

	public StickyViewHolder setProgress(int viewId, int progress) {
		ProgressBar view = findView(viewId);
		view.setProgress(progress);
		return this;
	}

	public StickyViewHolder setProgressWithMax(int viewId, int progress, int max) {
		ProgressBar view = findView(viewId);
		// Max is set first because ProgressBar clamps progress to the current max; reversed,
		// progress 80 with an old max of 50 would stick at 50.
		view.setMax(max);
		view.setProgress(progress);
		return this;
	}

	public StickyViewHolder setMax(int viewId, int max) {
		ProgressBar view = findView(viewId);
		view.setMax(max);
		return this;
	}

	public StickyViewHolder setRating(int viewId, float rating) {
		RatingBar view = findView(viewId);
		view.setRating(rating);
		return this;
	}

	public StickyViewHolder setRatingWithMax(int viewId, float rating, int max) {
		RatingBar view = findView(viewId);
		// Same order for the rating bar, so the new rating is not limited by the old max.
		view.setMax(max);
		view.setRating(rating);
		return this;
	}

	public StickyViewHolder setTag(int viewId, Object tag) {
		View view = findView(viewId);
		view.setTag(tag);
		return this;
	}

	public StickyViewHolder setTagWithKey(int viewId, int key, Object tag) {
		View view = findView(viewId);
		view.setTag(key, tag);
		return this;
	}

	public StickyViewHolder setChecked(int viewId, boolean checked) {
		// The view must implement Checkable, such as a CheckBox, or the assignment throws
		// ClassCastException.
		Checkable view = findView(viewId);
		view.setChecked(checked);
		return this;
	}

	/**
	 * add view click
	 */
	public StickyViewHolder setOnClickListener(int viewId,
			View.OnClickListener listener) {
		View view = findView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	public StickyViewHolder setOnTouchListener(int viewId,
			View.OnTouchListener listener) {
		View view = findView(viewId);
		view.setOnTouchListener(listener);
		return this;
	}

	public StickyViewHolder setOnLongClickListener(int viewId,
			View.OnLongClickListener listener) {
		View view = findView(viewId);
		view.setOnLongClickListener(listener);
		return this;
	}

	/**
	 * bind view position
	 */
	public void setPosition(int position) {
		this.position = position;
	}


	public int getLayoutId() {
		return layoutId;
	}

	/**
	 * show or hide the item view
	 */
	public void setItemShown(boolean shown) {
		View itemView = this.getItemView();
		if(itemView != null) {
			// Showing fills the width and wraps the height; hiding shrinks the height to 1 px and
			// sets GONE. When the row has no params, new AbsListView.LayoutParams are created.
			if(shown) {
				if(itemView.getLayoutParams() != null) {
					itemView.getLayoutParams().width = AbsListView.LayoutParams.FILL_PARENT;
					itemView.getLayoutParams().height = AbsListView.LayoutParams.WRAP_CONTENT;
				} else {
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
					itemView.setLayoutParams(params);
				}
				itemView.setVisibility(View.VISIBLE);
			} else {
				if(itemView.getLayoutParams() != null) {
					itemView.getLayoutParams().width = AbsListView.LayoutParams.FILL_PARENT;
					itemView.getLayoutParams().height = 1;
				} else {
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 1);
					itemView.setLayoutParams(params);
				}
				itemView.setVisibility(View.GONE);
			}
		}
	}

	public void setItemShownWrapped(boolean shown) {
		View itemView = this.getItemView();
		if(itemView != null) {
			if(shown) {
				if(itemView.getLayoutParams() != null) {
					// Unlike setItemShown, existing params wrap both width and height here, while
					// newly created params still fill the width.
					itemView.getLayoutParams().width = AbsListView.LayoutParams.WRAP_CONTENT;
					itemView.getLayoutParams().height = AbsListView.LayoutParams.WRAP_CONTENT;
				} else {
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
					itemView.setLayoutParams(params);
				}
				itemView.setVisibility(View.VISIBLE);
			} else {
				// Hiding matches setItemShown: full width, 1 px height, visibility GONE.
				if(itemView.getLayoutParams() != null) {
					itemView.getLayoutParams().width = AbsListView.LayoutParams.FILL_PARENT;
					itemView.getLayoutParams().height = 1;
				} else {
					AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 1);
					itemView.setLayoutParams(params);
				}
				itemView.setVisibility(View.GONE);
			}
		}
	}
}
