/*
 * Stand-in for libphone_check.so, the native phone-number library that
 * com.talletro.icam.ui.activity.login.PhoneCheck loads (the vendor's library is not served anywhere).
 * It knows the countries the sign-up and password screens offer: the ISO alpha-3 code, the calling code
 * and the form of a mobile number there (national digits, without the calling code or trunk 0).
 * The Maven build compiles it with gcc into target/native/libphone_check.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

struct country {
    const char *alpha3;
    int code;
    int min_len;
    int max_len;
    const char *prefixes; /* a mobile number starts with one of these (comma-separated) */
};

/* A calling code shared by several countries gives the first one listed (1 gives USA). */
static const struct country countries[] = {
    { "CHN", 86, 11, 11, "13,14,15,16,17,18,19" },
    { "HKG", 852, 8, 8, "4,5,6,7,8,9" },
    { "MAC", 853, 8, 8, "6" },
    { "TWN", 886, 9, 9, "9" },
    { "USA", 1, 10, 10, "2,3,4,5,6,7,8,9" },
    { "CAN", 1, 10, 10, "2,3,4,5,6,7,8,9" },
    { "GBR", 44, 10, 10, "7" },
    { "DEU", 49, 10, 11, "15,16,17" },
    { "FRA", 33, 9, 9, "6,7" },
    { "ITA", 39, 9, 10, "3" },
    { "ESP", 34, 9, 9, "6,7" },
    { "NLD", 31, 9, 9, "6" },
    { "RUS", 7, 10, 10, "9" },
    { "JPN", 81, 10, 10, "70,80,90" },
    { "KOR", 82, 9, 10, "1" },
    { "SGP", 65, 8, 8, "8,9" },
    { "MYS", 60, 9, 10, "1" },
    { "THA", 66, 9, 9, "6,8,9" },
    { "IND", 91, 10, 10, "6,7,8,9" },
    { "AUS", 61, 9, 9, "4" },
    { "NZL", 64, 8, 10, "2" },
    { "BRA", 55, 11, 11, "1,2,3,4,5,6,7,8,9" },
};

#define COUNTRY_COUNT (sizeof(countries) / sizeof(countries[0]))

static const struct country *by_alpha3(const char *alpha3)
{
    size_t i;
    for (i = 0; i < COUNTRY_COUNT; i++) {
        if (strcmp(countries[i].alpha3, alpha3) == 0) {
            return &countries[i];
        }
    }
    return NULL;
}

static int starts_with_one_of(const char *number, const char *prefixes)
{
    const char *p = prefixes;
    while (*p) {
        size_t len = strcspn(p, ",");
        if (strncmp(number, p, len) == 0) {
            return 1;
        }
        p += len;
        if (*p == ',') {
            p++;
        }
    }
    return 0;
}

/* Digits of the national number: spaces, dashes and brackets dropped, "+<code>" and a trunk 0 taken off.
 * Returns 0 when something else is in the way. */
static int national_number(const char *raw, const struct country *c, char *out, size_t size)
{
    size_t n = 0;
    int plus = 0;
    const char *p;
    for (p = raw; *p; p++) {
        if (*p >= '0' && *p <= '9') {
            if (n + 1 >= size) {
                return 0;
            }
            out[n++] = *p;
        } else if (*p == '+' && n == 0 && !plus) {
            plus = 1;
        } else if (*p != ' ' && *p != '-' && *p != '(' && *p != ')') {
            return 0;
        }
    }
    out[n] = '\0';
    if (plus) {
        char code[8];
        size_t len;
        snprintf(code, sizeof(code), "%d", c->code);
        len = strlen(code);
        if (strncmp(out, code, len) != 0) {
            return 0;
        }
        memmove(out, out + len, strlen(out + len) + 1);
    }
    while (out[0] == '0') {
        memmove(out, out + 1, strlen(out));
    }
    return 1;
}

JNIEXPORT void JNICALL Java_com_talletro_icam_ui_activity_login_PhoneCheck_initSV(JNIEnv *env, jclass cls)
{
    /* the country table is static data: nothing to load */
}

JNIEXPORT void JNICALL Java_com_talletro_icam_ui_activity_login_PhoneCheck_freeSV(JNIEnv *env, jclass cls)
{
    /* nothing was loaded, so nothing to free */
}

JNIEXPORT jboolean JNICALL Java_com_talletro_icam_ui_activity_login_PhoneCheck_isValid(JNIEnv *env, jclass cls,
        jstring phoneNum, jstring countryAlpha3)
{
    const char *raw, *alpha3;
    const struct country *c;
    char number[32];
    size_t len;
    jboolean valid = JNI_FALSE;
    if (phoneNum == NULL || countryAlpha3 == NULL) {
        return JNI_FALSE;
    }
    raw = (*env)->GetStringUTFChars(env, phoneNum, NULL);
    alpha3 = (*env)->GetStringUTFChars(env, countryAlpha3, NULL);
    c = by_alpha3(alpha3);
    if (c != NULL && national_number(raw, c, number, sizeof(number))) {
        len = strlen(number);
        valid = len >= (size_t) c->min_len && len <= (size_t) c->max_len && starts_with_one_of(number, c->prefixes)
                ? JNI_TRUE : JNI_FALSE;
    }
    (*env)->ReleaseStringUTFChars(env, countryAlpha3, alpha3);
    (*env)->ReleaseStringUTFChars(env, phoneNum, raw);
    return valid;
}

/* "86" or "+86" gives "CHN"; an unknown calling code gives "". */
JNIEXPORT jstring JNICALL Java_com_talletro_icam_ui_activity_login_PhoneCheck_getAlpha3(JNIEnv *env, jclass cls,
        jstring countryPrefix)
{
    const char *prefix, *digits;
    const char *alpha3 = "";
    size_t i;
    if (countryPrefix == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    prefix = (*env)->GetStringUTFChars(env, countryPrefix, NULL);
    digits = prefix[0] == '+' ? prefix + 1 : prefix;
    if (digits[0] != '\0' && strspn(digits, "0123456789") == strlen(digits)) {
        for (i = 0; i < COUNTRY_COUNT; i++) {
            if (countries[i].code == atoi(digits)) {
                alpha3 = countries[i].alpha3;
                break;
            }
        }
    }
    (*env)->ReleaseStringUTFChars(env, countryPrefix, prefix);
    return (*env)->NewStringUTF(env, alpha3);
}

/* "CHN" gives 86; an unknown country gives 0. */
JNIEXPORT jint JNICALL Java_com_talletro_icam_ui_activity_login_PhoneCheck_getCountryCode(JNIEnv *env, jclass cls,
        jstring countryAlpha3)
{
    const char *alpha3;
    const struct country *c;
    if (countryAlpha3 == NULL) {
        return 0;
    }
    alpha3 = (*env)->GetStringUTFChars(env, countryAlpha3, NULL);
    c = by_alpha3(alpha3);
    (*env)->ReleaseStringUTFChars(env, countryAlpha3, alpha3);
    return c != NULL ? c->code : 0;
}
