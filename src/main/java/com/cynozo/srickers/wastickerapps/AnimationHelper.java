/*
 * Loads an animation resource by id, attaches the caller's listener and starts it on the given
 * view in a single static call.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class AnimationHelper {

	public static void playAnimation(Context context, View view, int animId,
			Animation.AnimationListener listener) {
		Animation animation = AnimationUtils.loadAnimation(context, animId);
		animation.setAnimationListener(listener);
		view.startAnimation(animation);
	}
}
