/*
 * Adapts the AsyncImage callback to a view by setting each loaded drawable as the ImageView's
 * background.
 */
package com.norvavel.pkgame.synimage;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class CallbackImg implements AsyncImage.ImageCallBack{
	
	private ImageView imageView;
	public CallbackImg(ImageView imageView){
		this.imageView = imageView;
	}
	@Override
	public void loadimageback(Drawable dr) {
		imageView.setBackgroundDrawable(dr);
	}

}
