/*
 * Detects the soft keyboard for an Activity by listening to global layout on its content view. On
 * each pass it compares the root view height with the visible window frame. The smallest gap seen
 * becomes the baseline, and any excess over it is reported as the keyboard height. The constructor
 * registers the listener, and destroy removes it.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 描述：1.监听输入法
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private static final String TAG = "ListenerHandler";
	private View mContentView;
	private int mOriginHeight = -1;
	private int mPreHeight;
	private KeyBoardListener mKeyBoardListen;

	public interface KeyBoardListener {
		/**
		 * 监听输入法 被顶上去了
		 */
		void onKeyboardChange(boolean isKeyboardShow, int keyboardHeight);
	}

	public void setKeyBoardListener(KeyBoardListener keyBoardListen) {
		mKeyBoardListen = keyBoardListen;
	}

	/**
	 * A null activity leaves mContentView null, so no observer is registered.
	 */
	public KeyboardChangeListener(Activity contextObj) {
		if (null == contextObj) {
			Log.i(TAG, "contextObj is null");
			return;
		}
		mContentView = findContentView(contextObj);
		if (null != mContentView) {
			addContentTreeObserver();
		}
	}

	private View findContentView(Activity contextObj) {
		return contextObj.findViewById(android.R.id.content);
	}

	private void addContentTreeObserver() {
		mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		mContentView.getWindowVisibleDisplayFrame(r);
		int rootInvisibleHeight = mContentView.getRootView().getHeight();
		// Difference between root view height and visible frame, minus the smallest difference
		// seen (system bars); 0 means the keyboard is reported hidden.
		int currHeight = rootInvisibleHeight - r.height();
		// -1 marks "no baseline yet". Example: a first gap of 96 sets the baseline to 96, and a
		// later gap of 896 reports a height of 800. A gap of 80 lowers the baseline and reports 0.
		if (mOriginHeight < 0 || currHeight < mOriginHeight) {
			mOriginHeight = currHeight;
		}
		int keyboardHeight = currHeight - mOriginHeight;
		if (keyboardHeight == 0) {
			// The listener is told on every layout pass, not only when the state changes, so
			// receivers may get repeated identical calls.
			if (mKeyBoardListen != null) {
				mKeyBoardListen.onKeyboardChange(false, 0);
			}
		} else {
			// Non-zero heights are reported as a shown keyboard with its height.
			if (mKeyBoardListen != null) {
				mKeyBoardListen.onKeyboardChange(true, keyboardHeight);
			}
		}

	}

	public void destroy() {
		if (null != mContentView) {
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)) {
				// Only called from API level 16 (Jelly Bean) up, where this removal method was
				// added.
				mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		}
	}
}
