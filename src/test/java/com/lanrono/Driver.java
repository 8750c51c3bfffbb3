package com.lanrono;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanrono.base.GameActivity;

import org.andengine.entity.IEntity;
import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Drives the game as a player would: starts activities, lets time pass, touches the render view. */
public final class Driver {
	private Driver() {
	}

	/** Starts the activity (created, started, resumed, visible) and lets the main looper run. */
	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle(0);
		return activity;
	}

	/** Starts a game activity and waits until its scene is built off the UI thread. */
	public static <T extends GameActivity> T load(Class<T> type, Intent intent) {
		T activity = start(type, intent);
		long end = System.currentTimeMillis() + 30000;
		while (activity.mScene == null && System.currentTimeMillis() < end) {
			sleep(10);
			idle(0);
		}
		if (activity.mScene == null) throw new AssertionError("scene not loaded");
		return activity;
	}

	/** Lets ms of game time pass on the main looper. */
	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public static RenderSurfaceView view(Activity activity) {
		return find(activity.getWindow().getDecorView());
	}

	private static RenderSurfaceView find(View view) {
		if (view instanceof RenderSurfaceView) return (RenderSurfaceView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RenderSurfaceView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** Sends one touch at camera coordinates (x, y) of an 800x480 camera to the render view. */
	public static void touch(Activity activity, int action, float x, float y) {
		RenderSurfaceView view = view(activity);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800f, y * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap: down and up at one place, with a frame between. */
	public static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		idle(40);
		touch(activity, MotionEvent.ACTION_UP, x, y);
		idle(40);
	}

	/** A drag from (x0, y0) to (x1, y1) in steps, released at the end. */
	public static void drag(Activity activity, float x0, float y0, float x1, float y1, int steps) {
		touch(activity, MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= steps; i++) {
			idle(40);
			touch(activity, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
		}
		touch(activity, MotionEvent.ACTION_UP, x1, y1);
		idle(40);
	}

	/** The texts of every Text under root, depth first. */
	public static List<String> texts(IEntity root) {
		List<String> out = new ArrayList<>();
		if (root instanceof Text) out.add(((Text) root).getText().toString());
		for (int i = 0; i < root.getChildCount(); i++) out.addAll(texts(root.getChildByIndex(i)));
		return out;
	}
}
