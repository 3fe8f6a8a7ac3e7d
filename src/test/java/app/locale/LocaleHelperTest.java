/*
 * Covers LocaleHelper's link to a LocaleManager. The helper registers a string resolver when
 * constructed and later hands over configuration locales. Both are captured by an anonymous
 * manager that only records what it receives. Parsing and locale matching are checked against a
 * device locale fixed to British English.
 */
package app.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.Configuration;
import android.os.LocaleList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import localization.LocaleManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The en-rGB qualifier sets the device locale to English (United Kingdom), the locale
 * resolveLocale measures the candidates against.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rGB")
public class LocaleHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test, so pushed and registered start empty every
     * time.
     */
    private final List<Locale> pushed = new ArrayList<>();
    /**
     * Holds the resolver the helper passes to register during construction, and the tests read it
     * back from slot 0.
     */
    private final LocaleManager.StringResolver[] registered = new LocaleManager.StringResolver[1];
    private final LocaleHelper helper = new LocaleHelper(context, new LocaleManager() {
        @Override
        public void register(LocaleManager.StringResolver resolver) {
            registered[0] = resolver;
        }

        @Override
        public void setLocales(List<Locale> locales) {
            pushed.addAll(locales);
        }
    });

    @Test
    public void registeredResolverLooksStringsUpByName() {
        // The locale argument, null or "fr_FR", does not change the result for app_name. An
        // unknown name gives null instead of throwing.
        assertEquals("E-paper", registered[0].resolve("app_name", null));
        assertEquals("E-paper", registered[0].resolve("app_name", "fr_FR"));
        assertNull(registered[0].resolve("no_such_string", null));
    }

    @Test
    public void parseLocalePutsTheScriptInItsSlot() {
        // Underscores and hyphens both separate parts, and a middle part goes into the script
        // slot: "zh_Hant_TW" yields language zh, script Hant and region TW.
        Locale hant = LocaleHelper.parseLocale("zh_Hant_TW");
        assertEquals("Hant", hant.getScript());
        assertEquals("zh-Hant-TW", hant.toLanguageTag());
        assertEquals(new Locale("en", "US"), LocaleHelper.parseLocale("en-US"));
        assertEquals(new Locale("pt"), LocaleHelper.parseLocale("pt"));
    }

    @Test
    public void resolveLocalePicksTheBestSupportedForTheUser() {
        // Measured against en-GB, plain English beats German and US English beats German too. When
        // neither candidate is English, the result here is German, the first in the list. An empty
        // list gives null.
        assertEquals(new Locale("en"), helper.resolveLocale(Arrays.asList(Locale.GERMAN, new Locale("en"))));
        assertEquals(Locale.US, helper.resolveLocale(Arrays.asList(Locale.GERMAN, Locale.US)));
        assertEquals(Locale.GERMAN, helper.resolveLocale(Arrays.asList(Locale.GERMAN, Locale.FRENCH)));
        assertNull(helper.resolveLocale(new ArrayList<>()));
    }

    @Test
    public void pushLocalesHandsTheConfigurationsLocalesOnInOrder() {
        Configuration configuration = new Configuration();
        configuration.setLocales(new LocaleList(Locale.FRENCH, Locale.GERMAN));
        // The locales arrive in LocaleList order, French before German.
        helper.pushLocales(configuration);
        assertEquals(Arrays.asList(Locale.FRENCH, Locale.GERMAN), pushed);
    }
}
