/*
 * Exposes the badge bounce animator's resource id as a constant.
 */
package app.res;

/** Animator ids, read from the generated R. */
public final class AnimatorRes {
    public static final int badgeBounce = R.animator.badge_bounce;
}
