package com.norvavel.pkgame.service.parse;

import com.norvavel.pkgame.service.net.Resource;
import com.norvavel.pkgame.service.vo.BaseInfo;

import java.io.InputStream;

/**
 * Turns a response stream into a BaseInfo for the given resource.
 */
public interface Parser {
    
    /**
     * 解析特定的ApiInfo子类
     * @param resource
     * @param is
     * @return BaseInfo
     * @throws Exception
     */
    BaseInfo doParser(Resource resource, InputStream is)throws Exception;
}
