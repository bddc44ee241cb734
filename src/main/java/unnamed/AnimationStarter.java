package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public class AnimationStarter implements Runnable {
    public final AnimationDrawable animationDrawable;
    public final AnimationOwner owner;

    public AnimationStarter(AnimationOwner owner, AnimationDrawable animationDrawable) {
        this.owner = owner;
        this.animationDrawable = animationDrawable;
    }

    /**
     * Does nothing when no drawable was given; otherwise stops the owner's running animation
     * before swapping in the new one.
     */
    @Override
    public void run() {
        if (this.animationDrawable != null) {
            AnimationDrawable previousAnimation = this.owner.currentAnimation;
            if (previousAnimation != null) {
                previousAnimation.stop();
            }
            this.owner.targetView.setBackgroundDrawable(this.animationDrawable);
            this.owner.targetView.setVisibility(View.VISIBLE);
            // Tracked through the view's background, so the next starter stops whatever the view
            // is showing.
            this.owner.currentAnimation = (AnimationDrawable) this.owner.targetView.getBackground();
            this.owner.currentAnimation.start();
        }
    }
}
