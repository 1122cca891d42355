/*
 * Lays out a main child that fills the space above a header strip, and a panel child measured to
 * the full inner height. The panel's top comes from a single slideOffset: 0 leaves only its top
 * panelHeight pixels showing, and 1 puts it at the top padding. ViewDragHelper moves the panel
 * during drags and animated slides, and each position change recomputes slideOffset. When the
 * helper goes idle, dispatchSettled updates expanded and notifies the listener. slideRange comes
 * from onMeasure, so a slide can animate only after layout.
 */
package com.cynozo.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout of two children: the main content, and a panel that lies over it from the bottom. When
 * collapsed only the panel's drag view (its header) shows; dragging or tapping the header slides
 * the panel up over the whole layout and back.
 */
public class VerticalSlidingPanel extends ViewGroup {

    /**
     * Told about the panel's movement. The offset runs from 0 (collapsed) to 1 (expanded).
     */
    public interface PanelSlideListener {
        /**
         * Called with each new offset during drags, animations and immediate jumps.
         */
        void onPanelSlide(float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);
    }

    /**
     * The header height used until the drag view has been measured. At density 3 it is 204 px (68
     * × 3 + 0.5 = 204.5, truncated).
     */
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

    private final ViewDragHelper dragHelper;
    private PanelSlideListener panelSlideListener;
    private View dragView;
    private View mainView;
    /**
     * The second child; the only view the drag helper is allowed to capture.
     */
    private View slideableView;
    private boolean enableDragViewTouchEvents;
    private int panelHeight;
    /**
     * The pixel distance between the collapsed and expanded tops: inner height minus panelHeight,
     * set in each onMeasure.
     */
    private int slideRange;
    /**
     * The panel position, from 0 (collapsed) to 1 (expanded). onLayout places the panel from this
     * value, so the position survives relayouts.
     */
    private float slideOffset = 0f;
    /**
     * Changes only when the panel settles exactly at one end; between the ends it keeps its last
     * value.
     */
    private boolean expanded = false;

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        // A sensitivity of 0.5 doubles the helper's touch slop, so a drag must travel further
        // before it starts.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragHelperCallback());
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    /**
     * With true, the drag view's own children (e.g. a button in the header) keep getting their
     * touches; only a real drag is taken over by the panel.
     */
    public void setEnableDragViewTouchEvents(boolean enabled) {
        this.enableDragViewTouchEvents = enabled;
    }

    /**
     * The view the panel is dragged by. A tap on it opens or closes the panel.
     */
    public void setDragView(View view) {
        this.dragView = view;
        if (dragView != null) {
            // Clickable so the header can receive the tap that toggles the panel.
            dragView.setClickable(true);
            dragView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded) {
                        collapsePanel(0);
                    } else {
                        expandPanel();
                    }
                }
            });
        }
        // Requests layout so that onMeasure reads the new drag view's height into panelHeight.
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Slides the panel down to its header. The argument is not used.
     */
    public boolean collapsePanel(int unused) {
        return slideTo(0f);
    }

    boolean expandPanel() {
        return slideTo(1f);
    }

    private boolean slideTo(float offset) {
        // Before the first measure there is no panel; false tells the caller nothing moved.
        if (slideableView == null) {
            return false;
        }
        int top = computeTop(offset);
        // The slide animates only when the panel is laid out and the helper has a distance to
        // cover. Otherwise the offset is set directly and the settle callbacks run at once.
        if (isLaidOut() && dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            slideOffset = offset;
            requestLayout();
            dispatchSettled();
        }
        return true;
    }

    private int computeTop(float offset) {
        // With top padding 0 and slideRange 1000, offset 0 gives top 1000, 1 gives 0, and 0.25
        // gives 750.
        return getPaddingTop() + (int) ((1f - offset) * slideRange);
    }

    private void dispatchSlide() {
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(slideOffset);
        }
    }

    private void dispatchSettled() {
        dispatchSlide();
        // An offset strictly between 0 and 1 sends only the slide callback and leaves expanded
        // unchanged.
        if (slideOffset >= 1f) {
            expanded = true;
            if (panelSlideListener != null) {
                panelSlideListener.onPanelExpanded(slideableView);
            }
        } else if (slideOffset <= 0f) {
            expanded = false;
            if (panelSlideListener != null) {
                panelSlideListener.onPanelCollapsed(slideableView);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childCount = getChildCount();
        // Children are picked by index on every measure: the first is the main view and the second
        // is the panel. Any further children are neither measured nor laid out.
        mainView = childCount > 0 ? getChildAt(0) : null;
        slideableView = childCount > 1 ? getChildAt(1) : null;
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (slideableView != null) {
            // The panel is measured before the main view so that the drag view inside it has a
            // measured height to copy into panelHeight.
            slideableView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            if (dragView != null && dragView.getMeasuredHeight() > 0) {
                panelHeight = dragView.getMeasuredHeight();
            }
        }
        if (mainView != null) {
            // The main view stops where the collapsed header begins. For example, 1920 px of inner
            // height minus a 204 px header leaves 1716 px.
            int mainHeight = slideableView != null ? innerHeight - panelHeight : innerHeight;
            mainView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, mainHeight), MeasureSpec.EXACTLY));
        }
        // Clamped at 0, so a layout shorter than the header has no drag range.
        slideRange = Math.max(0, innerHeight - panelHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        if (mainView != null) {
            mainView.layout(left, getPaddingTop(), left + mainView.getMeasuredWidth(),
                    getPaddingTop() + mainView.getMeasuredHeight());
        }
        if (slideableView != null) {
            int top = computeTop(slideOffset);
            slideableView.layout(left, top, left + slideableView.getMeasuredWidth(),
                    top + slideableView.getMeasuredHeight());
        }
    }

    private boolean isDragViewUnder(int x, int y) {
        // With no drag view set, the whole panel acts as the handle.
        View target = dragView != null ? dragView : slideableView;
        if (target == null) {
            return false;
        }
        // Screen positions are compared because the drag view may sit deep inside the panel, where
        // its own left and top are not in this layout's coordinates.
        int[] viewLocation = new int[2];
        target.getLocationOnScreen(viewLocation);
        int[] parentLocation = new int[2];
        getLocationOnScreen(parentLocation);
        int screenX = parentLocation[0] + x;
        int screenY = parentLocation[1] + y;
        return screenX >= viewLocation[0] && screenX < viewLocation[0] + target.getWidth()
                && screenY >= viewLocation[1] && screenY < viewLocation[1] + target.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down outside the handle resets the helper and leaves the gesture to the children, so
        // content under or inside the panel handles its own touches.
        if (!isDragViewUnder((int) ev.getX(), (int) ev.getY())
                && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragHelper.cancel();
            return false;
        }
        // In this mode a down on the handle goes to the helper and the whole gesture is taken, so
        // neither the handle's children nor its own tap listener receive events.
        if (!enableDragViewTouchEvents && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragHelper.processTouchEvent(ev);
            return true;
        }
        // Otherwise the gesture is taken only once the helper sees a move past its slop.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true keeps the rest of the gesture coming here.
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        // Steps the settle animation one frame at a time. Each step moves the panel and calls
        // onViewPositionChanged, until the helper reports the animation finished.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == slideableView;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The offset comes from the distance above the collapsed top. With a range of 1000 and
            // a collapsed top of 1000, a top of 400 gives (1000 − 400) / 1000 = 0.6.
            slideOffset = slideRange == 0 ? 0f : (float) (computeTop(0f) - top) / slideRange;
            dispatchSlide();
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Idle follows both a finished drag and a finished animation, so expanded and the end
            // callbacks update in both cases.
            if (state == ViewDragHelper.STATE_IDLE && slideableView != null) {
                dispatchSettled();
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A fling up, or a release above the middle, opens the panel.
            boolean open = yvel < 0 || (yvel == 0 && slideOffset > 0.5f);
            // A downward fling closes the panel, and a still release at exactly 0.5 also closes
            // it.
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), computeTop(open ? 1f : 0f));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // The helper uses this range to decide whether a move over a clickable child counts as
            // a drag, and to time settle animations.
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            int expandedTop = computeTop(1f);
            int collapsedTop = computeTop(0f);
            // Keeps the top between the expanded and collapsed positions. With a range of 1000, a
            // drag to −50 stops at 0 and a drag to 1200 stops at 1000.
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
