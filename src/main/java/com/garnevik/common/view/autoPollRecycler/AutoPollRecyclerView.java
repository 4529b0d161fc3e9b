/*
 * A RecyclerView that scrolls itself by a small step every 30 ms and ignores presses while doing
 * so. start() sets both flags and posts a task that reposts itself after each step. stop() clears
 * running and removes the pending task. The task holds the view only weakly and checks the view
 * and both flags on every tick, so a cleared flag or a collected view ends the loop.
 */
package com.garnevik.common.view.autoPollRecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

    /**
     * There is a single task instance, so removeCallbacks in stop() finds exactly what start() and
     * the task itself posted.
     */
    AutoPollTask autoPollTask = new AutoPollTask(this);
    private boolean running;
    /**
     * Set by start() and not cleared by stop(), so once started, up and cancel events keep
     * returning false.
     */
    private boolean canRun;
    private static final long TIME_AUTO_POLL = 30;


    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始轮询
     */
    public void start() {
        // Removing the pending task first keeps a repeated start() from leaving two self-reposting
        // chains, which would double the scroll speed.
        if (running){
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask,TIME_AUTO_POLL);
    }

    /**
     * 停止轮询
     */
    public void stop(){
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        switch (e.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (canRun) {// 轮询过程手指点击控件不拦截
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Returning false means RecyclerView never sees the press, so the list cannot be
                // grabbed or flung while auto scrolling.
                if (running) {// 轮询中不处理按下事件
                    return false;
                }
                break;
        }

        return super.onTouchEvent(e);
    }

    static class AutoPollTask implements Runnable{

        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            if (recyclerView!=null&&recyclerView.running&&recyclerView.canRun) {
                // Moves 2 px on both axes per tick; at one tick per 30 ms that is about 67 px per
                // second.
                recyclerView.scrollBy(2,2);
                recyclerView.postDelayed(recyclerView.autoPollTask,TIME_AUTO_POLL);
            }
        }
    }
}
