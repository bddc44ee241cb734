package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/**
 * A view that shows one frame animation at a time as its background.
 */
public class AnimationOwner {
    public final View targetView;
    public AnimationDrawable currentAnimation;

    public AnimationOwner(View targetView) {
        this.targetView = targetView;
    }
}
