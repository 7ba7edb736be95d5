/*
 * A lazily created single instance that loads the bean drawables, the hint drawable, a font and
 * the level-up animation once from a Context. It hands the same objects to every caller.
 * clearInstance drops the cached instance, so the next getInstance loads everything again.
 */
package com.quaravio.jellybeans.state;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quaravio.jellybeans.R;

public class GameResources {
    private static GameResources instance;

    private Drawable[] beanDrawables;
    private Drawable hintDrawable;
    private Animation levelUpAnimation;
    private Typeface font;

    private GameResources(Context context) {
        loadResources(context);
    }

    /**
     * The context is used only on the first call; later calls return the cached instance whatever
     * context is passed.
     */
    public static GameResources getInstance(Context context) {
        if (instance == null) {
            instance = new GameResources(context);
        }

        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * value must be 0 to 8. The same Drawable object is returned each time, so callers set its
     * bounds before every draw.
     */
    public Drawable getBeanDrawable(int value) {
        return beanDrawables[value];
    }

    public Animation getLevelUpAnimation() {
        return levelUpAnimation;
    }

    public Drawable getHintDrawable() {
        return hintDrawable;
    }

    /**
     * Resources Management
     */
    public void loadResources(Context context) {
        Resources res = context.getResources();

        // Load all bean drawables
        beanDrawables = new Drawable[9];
        // Relies on the nine bean drawable ids being consecutive from bean01, since r is
        // incremented rather than looked up.
        for (int i = 0, r = R.drawable.bean01; i < beanDrawables.length; ++i, ++r) {
            beanDrawables[i] = res.getDrawable(r);
        }

        // Load hint flash drawable
        hintDrawable = res.getDrawable(R.drawable.hint_flash);

        // Load font
        font = Typeface.createFromAsset(context.getAssets(), "clilleei.TTF");

        // Load animations
        levelUpAnimation = AnimationUtils.loadAnimation(context,
                R.anim.anim_level_up);
    }

    public Typeface getFont() {
        return font;
    }
}
