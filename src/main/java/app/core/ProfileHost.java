package app.core;

/**
 * The screen ProfileImageTask works for: the profile screen.
 */
public interface ProfileHost {
}
