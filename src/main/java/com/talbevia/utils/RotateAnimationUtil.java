/*
 * Plays one rotate animation on an ImageView and lets callers stop its repeating or cancel it. The
 * animation is loaded once from resources and shared by every caller.
 */
package com.talbevia.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talbevia.R;

public class RotateAnimationUtil
{

    /**
     * One instance serves all views, so starting it on a second view restarts this same animation
     * there.
     */
    private static Animation rotateAnimation = null;

    public static void start(Context context, ImageView iv)
    {
        if (context == null || iv == null)
        {
            return;
        }

        if (rotateAnimation == null)
        {
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.news_refresh_rotate_anim);
        }
        // The animation is cancelled and reset first, so a run in progress restarts from the
        // beginning instead of continuing.
        if (!rotateAnimation.hasEnded())
        {
            rotateAnimation.cancel();
        }
        rotateAnimation.reset();
        rotateAnimation.setRepeatCount(0);
        iv.startAnimation(rotateAnimation);
    }

    public static void stopRepeat(ImageView iv)
    {
        if (rotateAnimation != null && !rotateAnimation.hasEnded() && iv != null)
        {
            rotateAnimation.setRepeatCount(0);
        }
    }

    public static void cancelAnimation(ImageView iv)
    {
        if (rotateAnimation != null && !rotateAnimation.hasEnded() && iv != null)
        {
            rotateAnimation.cancel();
        }
    }
}
