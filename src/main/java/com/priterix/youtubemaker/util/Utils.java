/*
 * Builds a currency-to-locale map once at class load, then uses it to render a currency code's
 * symbol as that locale would display it.
 */
package com.priterix.youtubemaker.util;

import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;

public class Utils {

    public static SortedMap<Currency, Locale> currencyLocaleMap;

    static {
        // The map is ordered by currency code, so each currency appears once; when several locales
        // share a currency, put keeps the one enumerated last.
        currencyLocaleMap = new TreeMap<Currency, Locale>(new Comparator<Currency>() {
            public int compare(Currency c1, Currency c2) {
                return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
            }
        });
        for (Locale locale : Locale.getAvailableLocales()) {
            // Currency.getInstance throws for locales without a supported country, so those
            // locales are skipped silently.
            try {
                Currency currency = Currency.getInstance(locale);
                currencyLocaleMap.put(currency, locale);
            } catch (Exception e) {
            }
        }
    }

    /**
     * An unknown currency code makes Currency.getInstance throw; the symbol is computed twice,
     * once for standard output and once as the result.
     */
    public static String getCurrencySymbol(String currency_code){
        Currency currency = Currency.getInstance(currency_code);
        System.out.println(currency_code+":-"+currency.getSymbol(currencyLocaleMap.get(currency)));
        return  currency.getSymbol(currencyLocaleMap.get(currency));
    }
}
