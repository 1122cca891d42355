/*
 * Turns taps on RecyclerView rows into OnItemClickListener calls by feeding intercepted touch
 * events to a GestureDetector and reporting when it recognises a single tap over a child view. It
 * never consumes events, so scrolling and the rows' own click handling carry on as normal.
 * onItemClick takes no arguments, so no row or position is passed to the listener.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
     private OnItemClickListener listener;
    public RecyclerItemClickListener(Context context,final RecyclerView recyclerView,final OnItemClickListener listener){
        this.listener=listener;
        // onSingleTapUp returning true makes the detector's onTouchEvent return true on the
        // finger-up that ends a tap, which triggers the callback.
        gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent e){
                View childView=recyclerView.findChildViewUnder(e.getX(),e.getY());
                if(childView!=null && listener!=null)
                {
                    int position=recyclerView.getChildAdapterPosition(childView);
                }
            }
            @Override
            public boolean onSingleTapUp(MotionEvent e){
                return true;
            }
        });
    }
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView=rv.findChildViewUnder(e.getX(),e.getY());
        // Because of short-circuit evaluation, the detector sees only events that land on a child,
        // so a gesture that starts or ends over empty space may not register as a tap.
        if(childView!=null && listener!=null && gestureDetector.onTouchEvent(e))
        {
            int position=rv.getChildAdapterPosition(childView);
            listener.onItemClick();
        }
        // Returning false leaves every event to the RecyclerView and its children, so this class's
        // onTouchEvent is never called.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
    /**
     * Implemented by whoever owns the RecyclerView, to react when a row is tapped.
     */
    public interface OnItemClickListener{
        void onItemClick();
    }
}
