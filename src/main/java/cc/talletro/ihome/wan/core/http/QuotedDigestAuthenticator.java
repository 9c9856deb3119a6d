/*
 * Extends okhttp-digest's DigestAuthenticator and rewrites the Authorization header it produces so
 * that qop and algorithm values appear in double quotes. The parent computes the digest response;
 * this subclass only post-processes that header and returns a copy of the request with the header
 * replaced.
 */
package cc.talletro.ihome.wan.core.http;

import cc.talletro.ihome.wan.util.StringUtil;

import com.burgstaller.okhttp.digest.Credentials;
import com.burgstaller.okhttp.digest.DigestAuthenticator;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public final class QuotedDigestAuthenticator extends DigestAuthenticator {
    /**
     * Matches unquoted qop / algorithm values in the Authorization header.
     */
    private static final Pattern AUTH_PARAM_PATTERN = Pattern.compile("(qop|algorithm)=(\\w+)");

    public QuotedDigestAuthenticator(Credentials credentials) {
        super(credentials);
    }

    @Override
    public synchronized Request authenticate(Route route, Response response) throws IOException {
        // A null from the parent means it declined to answer the challenge, and that is passed
        // through unchanged.
        Request original = super.authenticate(route, response);
        if (original == null) {
            return null;
        }
        String authHeader = original.header("Authorization");
        // No header means the parent gave no digest response.
        if(StringUtil.isNullOrEmpty(authHeader)){
            throw new IOException("Parent DigestAuthenticator did not generator WWW_AUTH_RESP header");
        }
        Matcher matcher = AUTH_PARAM_PATTERN.matcher(authHeader);
        int end = 0;
        // Each pass quotes the first unquoted match and rescans the new string. A quoted value no
        // longer matches, because a quote is not a word character, so the loop ends once every
        // value is quoted. For example, qop=auth becomes qop="auth".
        while (matcher.find(end)) {
            String quote = "=\"";
            authHeader = matcher.replaceFirst(matcher.group(1)+quote + matcher.group(2) + '"');
            end = matcher.end();
            matcher = AUTH_PARAM_PATTERN.matcher(authHeader);
        }
        return original.newBuilder()
                .header("Authorization", authHeader)
                .build();
    }
}
