/*
 * Holds the server's cookies in one in-memory list. saveCookies replaces any cookie with the same
 * name, domain and path. loadCookies returns the unexpired cookies matching a url and drops
 * expired ones as it goes. Every method is synchronized on the store, so request threads can share
 * it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookies the server set (e.g. the captcha session), kept in memory and sent back with every
 * matching request.
 */
public class AppCookieStore {

    private final List<Cookie> cookies = new ArrayList<>();

    public synchronized void saveCookies(HttpUrl url, List<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // Name, domain and path together identify a cookie, so a new value replaces the
                // old one instead of sitting beside it.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            // An already-expired cookie is not stored, and its older namesake was removed above,
            // so such a reply deletes the cookie.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
    }

    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are pruned here, through the iterator, so the list cannot grow with
            // dead entries.
            if (cookie.expiresAt() <= System.currentTimeMillis()) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    public synchronized void removeAllCookie() {
        cookies.clear();
    }
}
