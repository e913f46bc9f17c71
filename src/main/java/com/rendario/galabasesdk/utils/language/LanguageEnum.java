/*
 * Languages the base SDK's server texts come in; NONE is any other locale.
 */
package com.rendario.galabasesdk.utils.language;

import java.util.Locale;

public enum LanguageEnum {
    NONE,
    EN,
    ZH_CN,
    ZH_TW,
    JA,
    KO;

    /** Chinese splits by script or region (Hant, TW, HK, MO are traditional); others by language. */
    public static LanguageEnum locale2LanguageEnum(Locale locale) {
        if (locale == null) {
            return NONE;
        }
        switch (locale.getLanguage()) {
            case "en":
                return EN;
            case "ja":
                return JA;
            case "ko":
                return KO;
            case "zh":
                String country = locale.getCountry();
                boolean traditional = "Hant".equals(locale.getScript()) || "TW".equals(country)
                        || "HK".equals(country) || "MO".equals(country);
                return traditional ? ZH_TW : ZH_CN;
            default:
                return NONE;
        }
    }
}
