package zts;

import org.apache.http.impl.client.BasicCookieStore;

/**
 * Cookie store of the upload session: a cookie with the same name, domain and path replaces the
 * one kept before.
 */
public class UpdateableCookieStore extends BasicCookieStore {
	private static final long serialVersionUID = 1L;
}
