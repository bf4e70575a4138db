/*
 * Turns drags on a view into volume, brightness and seek steps. The owner feeds each MotionEvent
 * to handleTouch, whose GestureDetector calls onDown and onScroll here. The first scroll after a
 * press fixes the mode and start point. Later scrolls fire one step per distance threshold.
 * Lifting the finger ends a seek and clears the mode.
 */
package com.fennofen.mioott.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureHandler implements GestureDetector.OnGestureListener
{
	// 触摸位置
	private int lastX = 0;
	private int lastY = 0;
	
	// 操作监听
	private OverlayListener gestureListener;
	private SeekListener seekListener;
	private GestureDetector detector;
	
	// 手势模式，0：无，1：音量 2：亮度 3：seek
	private int gestureMode = 0;
	private int MODE_VOLUME = 1;
	private int MODE_LIGHTNESS = 2;
	private int MODE_SEEK = 3;
	
	// 屏幕分辨率
	private int screenWidth, screenHeight;

	/**
	 * Set by onDown and cleared after the first onScroll, so only that first scroll chooses the
	 * mode.
	 */
	private boolean scrolling;

	public GestureHandler(Context context){
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		detector = new GestureDetector(context, this);
	}

	/**
	 * 手势改变遮罩层的事件监听。包括滑动时显示的浮层提示（音量，亮度）。
	 */
	public void setGestureListener(OverlayListener listener) {
		gestureListener = listener;
	}

	public boolean handleTouch(MotionEvent event) {
		// The mode is cleared before the detector sees the event, so the next press starts fresh.
		// Only a seek gets an end callback.
		if(event.getAction() == MotionEvent.ACTION_UP){
			if (gestureMode == MODE_SEEK && seekListener != null) {
				seekListener.onSeekEnd();
			}
			gestureMode = 0;
		}

		return detector.onTouchEvent(event);
	}
	
	/**
	 * 手指按下时触发的操作
	 */
	@Override
	public boolean onDown(MotionEvent event) {
		scrolling = true;
		return false;
	}
	
	/**
	 * 手指滑动时候的事件
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		// 新的滑动操作开始
		if (screenHeight != 0 && screenWidth != 0) {
			if(scrolling) {
				// 起点位置的坐标
				lastY = (int) e1.getY();
				lastX = (int) e1.getX();

				// The distances are the movement since the previous scroll event. On the first
				// event, mostly horizontal movement means seek; otherwise the start x picks the
				// side. A start exactly at mid-width picks no mode.
				if(Math.abs(distanceX) >= Math.abs(distanceY)){
					gestureMode = MODE_SEEK;
					if (seekListener != null) {
						seekListener.onSeekStart();
					}
				} else if(e1.getX() > screenWidth * 2.5/5){
					gestureMode = MODE_VOLUME;
					
					if (gestureListener != null) {
						gestureListener.showVolume();
					}
				}else if(e1.getX() < screenWidth*2.5/5){
					gestureMode = MODE_LIGHTNESS;
					
					if (gestureListener != null) {
						gestureListener.showLightness();
					}
				}
			}
			
			// 音量操作（右侧）
			if(gestureMode == MODE_VOLUME)
			{
				// A step needs screenHeight/11 pixels, which is 98 on a 1080-pixel-high screen,
				// and upward movement raises the volume. lastY then moves to the current point, so
				// each scroll event gives at most one step.
				if(Math.abs(e2.getY() - lastY) > screenHeight/11) {
					if(e2.getY() - lastY < 0f) {
						if (gestureListener != null) {
							gestureListener.addVolume(true);
						}
					} else if(e2.getY() - lastY > 0f){
						if (gestureListener != null) {
							gestureListener.addVolume(false);
						}
					}
					
					lastY = (int) e2.getY();
				}
			}
			
			// 亮度操作（左侧）
			else if(gestureMode == MODE_LIGHTNESS)
			{
				// This threshold is larger: 1080/10 gives 108 pixels.
				if(Math.abs(e2.getY() - lastY) > screenHeight/10){
					if(e2.getY() - lastY < 0f){
						if (gestureListener != null) {
							gestureListener.addLightness(true);
						}
					} else if(e2.getY() - lastY > 0f){
						if (gestureListener != null) {
							gestureListener.addLightness(false);
						}
					}
					lastY = (int) e2.getY();
				}
			}

			else if(gestureMode == MODE_SEEK){
				// A seek step needs screenWidth/18 pixels, which is 106 on a 1920-pixel-wide
				// screen. Movement to the right seeks forward.
				if (Math.abs(e2.getX() - lastX) > screenWidth/18) {
					if(e2.getX() - lastX > 0f) {
						if (seekListener != null) {
							seekListener.onSeek(true);
						}
					}
					if(e2.getX() - lastX < 0f) {
						if (seekListener != null) {
							seekListener.onSeek(false);
						}
					}

					lastX = (int) e2.getX();
				}
			}
			scrolling = false;
		}
			
		return false;
	}
	
	@Override public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {return false;}
	@Override public void onLongPress(MotionEvent e) {}
	@Override public void onShowPress(MotionEvent e) {}
	@Override public boolean onSingleTapUp(MotionEvent e) {return false;}

	/**
	 * 实现手势源
	 */
	public interface OverlayListener
	{
		void showVolume();
	    
		void showLightness();

		void addVolume(boolean add);

		void addLightness(boolean add);

	}

	public interface SeekListener {
		void onSeekStart();

		void onSeek(boolean forward);

		void onSeekEnd();
	}
}
