/*
 * Connects Android string resources and locale configuration to a LocaleManager. The constructor
 * registers a resolver with the manager that looks up a string resource by name, either in the
 * current configuration or in a locale given by tag. parseLocale turns such tags into Locale
 * objects. resolveLocale picks the supported locale that best matches the device's preferred
 * locales, and pushLocales copies a configuration's locale list into the manager.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import localization.LocaleManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Helper to resolve string resources per locale.
 *
 */
public class LocaleHelper
{
    /**
     * The resolver reads the context only when it is called. This matters because this field is
     * initialised before the constructor assigns context.
     */
    final LocaleManager.StringResolver stringResolver = new LocaleManager.StringResolver()
    {
        @Override
        public String resolve(String key, String localeTag)
        {
            Context context = LocaleHelper.this.context;
            if (localeTag != null)
            {
                Locale locale = parseLocale(localeTag);
                // The current configuration is copied so that only the locale differs. The derived
                // context's resources use that locale, and the app's own context is left
                // unchanged.
                Configuration configuration = new Configuration(LocaleHelper.this.context.getResources().getConfiguration());
                configuration.setLocale(locale);
                context = LocaleHelper.this.context.createConfigurationContext(configuration);
            }

            // The package name comes from the original context because resource identifiers do not
            // depend on locale.
            String packageName = LocaleHelper.this.context.getPackageName();
            // getIdentifier returns 0 when no string resource has that name, and the resolver then
            // returns null rather than throwing.
            int id = context.getResources().getIdentifier(key, "string", packageName);
            return id != 0 ? context.getResources().getString(id) : null;
        }
    };
    private final Context context;
    private final LocaleManager manager;

    public LocaleHelper(Context context, LocaleManager manager)
    {
        this.context = context;
        this.manager = manager;
        // Registration happens after both fields are assigned, so a resolver called during
        // registration already sees a context.
        manager.register(stringResolver);
    }

    /**
     * Accepts '_' or '-' as separator, and a null tag throws. "zh_Hant_TW" gives language "zh",
     * script "Hant" and country "TW". "en-US" gives "en" and "US", and "pt" gives
     * only a language.
     */
    public static Locale parseLocale(String locale)
    {
        locale = locale.replace('_', '-');

        // The limit of -1 keeps trailing empty parts. "en-" gives ["en", ""], and the empty part
        // is too short to become a country.
        final String[] parts = locale.split("-", -1);

        String language = parts[0];
        String script = "";
        String country = "";

        int offset = 1;

        // A four-character second part counts as a script. For "zh-Hant-TW" this moves offset to
        // 2, so "TW" becomes the country.
        if (parts.length > 1 && parts[1].length() == 4)
        {
            script = parts[1];
            ++offset;
        }

        // Country code: the next part, when it is 2 or 3 characters long.
        if (parts.length > offset && parts[offset].length() >= 2 && parts[offset].length() <= 3)
            country = parts[offset];

        // Builder is used only when there is a script, since the two-argument constructor cannot
        // carry one. Builder throws IllformedLocaleException for malformed parts, while the
        // constructor accepts them.
        return script.isEmpty() ? new Locale(language, country)
                : new Locale.Builder().setLanguage(language).setScript(script).setRegion(country).build();
    }

    /**
     * Returns null only for a null or empty list; otherwise some supported locale is always
     * returned.
     */
    public Locale resolveLocale(List<Locale> locales)
    {
        if (locales == null || locales.isEmpty())
            return null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            List<Locale.LanguageRange> ranges = new ArrayList<>();

            LocaleList userLocales = context.getResources().getConfiguration().getLocales();
            for (int i = 0, size = userLocales.size(); i < size; ++i)
            {
                Locale userLocale = userLocales.get(i);
                String tag = userLocale.getLanguage();
                if (!userLocale.getScript().isEmpty())
                    tag += "-" + userLocale.getScript();
                if (!userLocale.getCountry().isEmpty())
                    tag += "-" + userLocale.getCountry();

                // Three ranges are added for each user locale in preference order: the full tag,
                // the bare language, and a wildcard over that language. A user locale of fr-CA
                // adds "fr-CA", "fr" and "fr-*".
                ranges.add(new Locale.LanguageRange(tag));
                ranges.add(new Locale.LanguageRange(userLocale.getLanguage()));
                ranges.add(new Locale.LanguageRange(userLocale.getLanguage() + "-*"));
            }

            // Locale.lookup returns null when no range matches any supported locale.
            Locale result = Locale.lookup(ranges, locales);
            if (result != null)
                return result;

            // If no locale matched, return the first supported one.
            return locales.get(0);
        }

        // Fallback matching: exact locale first, then a supported locale whose tag is the
        // bare language, then any supported locale with the same language.
        LocaleList userLocales = context.getResources().getConfiguration().getLocales();
        for (int i = 0, size = userLocales.size(); i < size; ++i)
        {
            Locale userLocale = userLocales.get(i);

            // All three passes run for one user locale before the next is tried, so a
            // language-only match for the first preference beats an exact match for the second.
            for (Locale locale : locales)
                if (userLocale.equals(locale))
                    return locale;
            // With user locale en-GB and supported locales [en-US, en], this pass returns en,
            // although the next pass would have picked en-US first.
            for (Locale locale : locales)
                if (userLocale.getLanguage().equals(locale.toLanguageTag()))
                    return locale;
            for (Locale locale : locales)
                if (userLocale.getLanguage().equals(locale.getLanguage()))
                    return locale;
        }

        // If no locale matched, return the first supported one.
        return locales.get(0);
    }

    /**
     * Copies the configuration's locales into a plain list, in the same order, and hands it to the
     * manager; the configuration itself is not modified.
     */
    public void pushLocales(Configuration configuration)
    {
        List<Locale> locales = new ArrayList<>();
        LocaleList defaults = configuration.getLocales();
        int size = defaults.size();
        for (int i = 0; i < size; ++i)
            locales.add(defaults.get(i));
        manager.setLocales(locales);
    }
}
