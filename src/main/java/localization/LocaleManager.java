/*
 * Keeps the app's locale list in preference order and a single StringResolver that looks strings
 * up by name.
 */
package localization;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds the app's locales in preference order and the resolver that looks strings up by name.
 */
public class LocaleManager {

    /** Returns the string named key in the locale of localeTag (null: the current one), or null. */
    public interface StringResolver {
        String resolve(String key, String localeTag);
    }

    private StringResolver resolver;
    private List<Locale> locales = new ArrayList<>();

    public void register(StringResolver resolver) {
        // Only one resolver is kept: a later register replaces the earlier one.
        this.resolver = resolver;
    }

    public void setLocales(List<Locale> locales) {
        // The list is copied, so later changes to the caller's list do not change the order held
        // here.
        this.locales = new ArrayList<>(locales);
    }
}
