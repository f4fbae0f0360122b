/*
 * Turns a theme int into the light or dark theme; fromValue returns null for 0 or any other
 * unlisted int.
 */
package authsession

/** The sign-in screen's theme, as the int of the "umeTheme" extra gives it; 0 asks for none. */
enum class AuthSessionTheme(val value: Int) {
    AUTH_SESSION_THEME_LIGHT(1),
    AUTH_SESSION_THEME_DARK(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): AuthSessionTheme? = entries.find { it.value == value }
    }
}
