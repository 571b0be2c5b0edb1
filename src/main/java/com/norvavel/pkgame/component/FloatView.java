/*
 * A bare LinearLayout subclass with only the code-built constructor, so it cannot be inflated from
 * XML.
 */
package com.norvavel.pkgame.component;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 悬浮窗视图
 */
public class FloatView extends LinearLayout {

	public FloatView(Context context) {
		super(context);
	}
}
