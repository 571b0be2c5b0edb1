/*
 * Parses every response by handing the stream to the inherited parseLogin with the fixed key
 * "701000"; the resource argument is not used.
 */
package com.norvavel.pkgame.service.parse.impl;

import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.BaseInfo;

import java.io.InputStream;

public class EduLocalParserImpl extends BaseParserImpl {

	@Override
	protected BaseInfo parseConfirmImpl(Resource res, InputStream is)
			throws Exception {
		return parseLogin("701000", is);
	}

}
