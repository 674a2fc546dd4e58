package com.veltetor.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Observable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltetor.base.R;
import com.veltetor.base.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * This class provides a layout that lays out its children in lines, up to a
 * configurable maximum number of lines (3 by default).
 * <pre class="prettyprint">
 * {@code 
 *      <com.veltetor.base.widget.LabelLayout
 *          android:layout_width="wrap_content"
 *          android:layout_height="wrap_content"
 *          app:line_padding="2dp"
 *          /> }
 *          
 * </pre>
 *
 */
public class LabelLayout extends ViewGroup implements View.OnClickListener {

	@SuppressWarnings("unused")
	private static final String TAG = "LabelLayout";
	/**
	 * The default max line
	 */
	private static final int DEFAULT_MAX_LINES = 3;

	/**
	 * The current width of the view
	 */
	private int contentWidth;

	/**
	 * The current height of the view
	 */
	private int contentHeight;
	
	/**
	 * Maximum lines to display
	 */
	private int maxLines = DEFAULT_MAX_LINES;

	/**
	 * Padding of each line
	 */
	private int linePadding;
	
	/**
	 * Margin of each child view
	 */
	private int childMargin;
	
	/**
	 * See Adapter
	 */
	private Adapter adapter;
	
	/**
	 * Drawable resource id of text background
	 */
	private int textBackgroundResId;
	
	/**
	 * Callback listener
	 */
	private OnItemClickListener onItemClickListener;
	
	/**
	 * See DataObserver
	 */
	private DataObserver dataObserver = new DataObserver();
	
	/**
	 * Store visible views
	 */
	private List<View> visibleViews = new ArrayList<View>();
	
	/**
	 * Store child bounds of the child view
	 */
	private Map<View, CellBounds> childBounds = new HashMap<View, CellBounds>();

	
	public LabelLayout(Context context) {
		this(context, null);
	}

	public LabelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LabelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.LabelLayout);
		linePadding = (int) a.getDimension(R.styleable.LabelLayout_line_padding, 0);
		childMargin = DensityUtils.dip2px(getContext(), a.getInt(R.styleable.LabelLayout_child_margin, 0));
		textBackgroundResId = a.getResourceId(R.styleable.LabelLayout_text_background, 0);
		maxLines = a.getInt(R.styleable.LabelLayout_line_max, DEFAULT_MAX_LINES);
		a.recycle();
	}

	private void populateViews() {
		if (adapter == null) {
			return;
		}
		removeAllViews();
		// createView is called once here only as a probe. The probe view is discarded, and a null
		// result means "use plain TextViews". So a subclass must return a fresh view on every
		// call: one probe plus one per item.
		if (adapter.createView(this) == null) {
			addTextViews();
		} else {
			for (int i = 0; i < adapter.getCount(); i++) {
				View view = adapter.createView(this);
				// Custom views must carry MarginLayoutParams or none at all; any other
				// LayoutParams type fails this cast.
				MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
				if (params == null) {
					params = (MarginLayoutParams) generateDefaultLayoutParams();
				}
				adapter.bindView(view, adapter.getItem(i));
				addView(view, params);
			}
		}
		// Click handlers are attached here and by setOnItemClickListener, whichever comes last.
		if (onItemClickListener != null) {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setOnClickListener(this);
			}
		}
	}
	
	/**
	 * Create default text views for the adapter's items
	 */
	private void addTextViews() {
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView textView = new TextView(getContext());
			MarginLayoutParams params = (MarginLayoutParams) generateDefaultLayoutParams();
			params.leftMargin = DensityUtils.dip2px(getContext(), 5);
			params.rightMargin = DensityUtils.dip2px(getContext(), 5);
			if (textBackgroundResId != 0) {
				textView.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), textBackgroundResId));
			}
			textView.setText(adapter.getItem(i));
			adapter.bindView(textView, adapter.getItem(i));
			addView(textView, params);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs first so getMeasuredWidth() is valid for the fit test below and for layoutLines().
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		contentWidth = getPaddingLeft() + getPaddingRight();
		contentHeight = getPaddingTop() + getPaddingBottom();
		int childCount = getChildCount();
		visibleViews.clear();
		childBounds.clear();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			// A child whose full width, including both paddings and its margins, is not strictly
			// narrower than this view is dropped. It gets no bounds and no click position.
			if (getPaddingLeft() + lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin
					+ getPaddingRight() < getMeasuredWidth()) {
				if (!visibleViews.contains(child)) {
					visibleViews.add(child);
				}
			}
		}
		layoutLines();
		if (adapter != null) {
			// The step is the number of children that received bounds, so Adapter.rotate()
			// advances by exactly what was shown.
			adapter.setStep(childBounds.size());
		}
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// Content size is reported for each dimension that is not EXACTLY. If both are EXACTLY,
		// the sizes from the first super.onMeasure stand.
		if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
			if (widthMode != MeasureSpec.EXACTLY) {
				setMeasuredDimension(contentWidth, getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
			} else if (heightMode != MeasureSpec.EXACTLY) {
				setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), contentHeight);
			}
		} else {
			setMeasuredDimension(contentWidth, contentHeight);
		}
	}
	
	/**
	 * Computes the bounds of the visible children line by line, up to maxLines
	 */
	private void layoutLines() {
		int spaceLeft = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		int linesHeight = 0;
		int left = 0, top = 0, right = 0, bottom = 0;// child bounds
		int width = 0;
		int lineCount = 1;
		int lineHeight = 0;
		boolean rowEmpty = true;
		for (int i = 0; i < visibleViews.size(); i++) {
			View childView = visibleViews.get(i);
			MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
			int childWidth = lp.leftMargin + childView.getMeasuredWidth() + lp.rightMargin;// child view full-width
			// Wraps when the child's left margin plus width exceeds the space left on the line.
			// The right margin is only subtracted afterwards.
			if (lp.leftMargin + childView.getMeasuredWidth() > spaceLeft) {
				// linesHeight is the summed pixel height of finished lines; lineCount starts at 1.
				linesHeight += lineHeight;
				// A wrap before any line has height does not count as a new line.
				if (linesHeight != 0) {
					lineCount++;
				}
				spaceLeft = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
				lineHeight = 0;
				rowEmpty = true;
			}
			// Children after the last allowed line get no bounds, so onLayout never positions
			// them.
			if (lineCount > maxLines) {
				break;
			}
			if (rowEmpty) {
				rowEmpty = false;
				left = getPaddingLeft() + lp.leftMargin;
				// The width of the finished line, with the paddings, is folded into contentWidth
				// when the next line starts; the last line is folded in after the loop.
				contentWidth = Math.max(contentWidth, getPaddingLeft() + width + getPaddingRight());
				width = childWidth;
			} else {
				View lastView = visibleViews.get(i - 1);
				MarginLayoutParams lastViewLp = (MarginLayoutParams) lastView.getLayoutParams();
				left += lastView.getMeasuredWidth() + lastViewLp.rightMargin + lp.leftMargin;
				width += childWidth;
			}
			top = getPaddingTop() + linesHeight + linePadding + lp.topMargin;
			right = left + childView.getMeasuredWidth();
			bottom = top + childView.getMeasuredHeight();
			// Line height is the tallest child plus margins plus linePadding on both sides. For
			// example, padding 4, margins 0 and a 40 px child give 48.
			int childHeight = linePadding * 2 + lp.topMargin + childView.getMeasuredHeight() + lp.bottomMargin;
			if (childHeight > lineHeight) {
				lineHeight = childHeight;
			}
			spaceLeft -= childWidth;
			if (childBounds.containsKey(childView)) {
				childBounds.remove(childView);
			}
			childBounds.put(childView, new CellBounds(left, top, right, bottom));
		}
		// Adds the height and width of the last, still open line.
		linesHeight += lineHeight;
		contentWidth = Math.max(contentWidth, getPaddingLeft() + width + getPaddingRight());
		contentHeight += linesHeight;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		Set<View> keys = childBounds.keySet();
		Iterator<View> iterator = keys.iterator();
		while (iterator.hasNext()) {
			View view = iterator.next();
			CellBounds bounds = childBounds.get(view);
			view.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
		}
	}

	@Override
	protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(super.generateDefaultLayoutParams());
	}
	
	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}
	
	@Override
	protected android.view.ViewGroup.LayoutParams generateLayoutParams(android.view.ViewGroup.LayoutParams lp) {
		return new MarginLayoutParams(lp);
	}
	
	@Override
	public void onClick(View v) {
		if (onItemClickListener != null) {
			// Children are built one per item in order, so the child index is the item index.
			onItemClickListener.onItemClick(indexOfChild(v), adapter.getItems());
		}
	}

	/** set vertical space of each child item  */
	public void setLinePadding(int linePadding) {
		// Takes dp, while the line_padding XML attribute is already a dimension.
		this.linePadding = DensityUtils.dip2px(getContext(), linePadding);
		requestLayout();
	}
	
	/**
	 * Sets the adapter and rebuilds the child views
	 * @param adapter
	 */
	public void setAdapter(Adapter adapter) {
		// Unregister first, because an observer registered twice makes Observable throw
		// IllegalStateException.
		if (this.adapter != null) {
			this.adapter.unregisterObserver(dataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerObserver(dataObserver);
		}
		populateViews();
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		if (onItemClickListener != null) {
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setOnClickListener(this);
			}
		}
	}
	
	private class DataObserver {
		private void refresh() {
			populateViews();
			requestLayout();
		}
	}
	
	public interface OnItemClickListener {
		void onItemClick(int position, List<String> adapterData);
	}
	
	public static class Adapter {

		private int step;
		
		private DataObservable observable = new DataObservable();
		private List<String> items;
		
		public Adapter(List<String> items) {
			this.items = items;
		}
		
		public List<String> getItems() {
			return items;
		}
		
		/**
		 * Moves the first {@code step} items to the end and notifies observers
		 */
		public void rotate() {
			// An empty list throws ArithmeticException here. Each call moves the next step items,
			// in their order, to the end: with step 2, [A,B,C,D,E] becomes [C,D,E,A,B]. The
			// caller's list is changed in place.
			int shift = step % items.size();
			if (shift > 0) {
				List<String> head = new ArrayList<String>(items.subList(shift, items.size()));
				head.addAll(items.subList(0, shift));
				items.clear();
				items.addAll(head);
			}
			// Observers repopulate and relayout the view, which in turn sets a new step.
			notifyChanged();
		}
		
		public void setStep(int step) {
			this.step = step;
		}
		
		public int getCount() {
			return items == null ? 0 : items.size();
		}
		
		public String getItem(int position) {
			return items == null ? "" : items.get(position);
		}
		
		public View createView(ViewGroup parent) {
			
			return null;
		}
		
		public void bindView(View v, String text) {
			
		}
		
		public final void notifyChanged() {
			observable.dispatchChanged();
		}
		
		private void registerObserver(DataObserver observer) {
			observable.registerObserver(observer);
		}
		
		private void unregisterObserver(DataObserver observer) {
			observable.unregisterObserver(observer);
		}
		
		private class DataObservable extends Observable<DataObserver> {
			
			public boolean hasObservers() {
				return !mObservers.isEmpty();
			}
			
			public void dispatchChanged() {
				// Iterates backwards so an observer can unregister itself during refresh.
				for (int i = mObservers.size() - 1; i >= 0; i--) {
					mObservers.get(i).refresh();
				}
			}
		}
	}
	
	private static final class CellBounds {
		
		int left, top, right, bottom;
		
		CellBounds(int left, int top, int right, int bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}

}
