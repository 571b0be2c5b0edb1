/*
 * Lazily creates and caches one parser per type code and returns that same instance on later
 * calls, so parsers are shared across requests. getInstance returns a single manager, which is
 * created on the first call.
 */
package com.norvavel.pkgame.service.parse;

import com.norvavel.pkgame.service.parse.impl.EduDownloadParserImpl;
import com.norvavel.pkgame.service.parse.impl.EduImageParser;
import com.norvavel.pkgame.service.parse.impl.EduLocalParserImpl;
import com.norvavel.pkgame.service.parse.impl.EduParserImpl;

/**
 * 解析管理器 将根据解析类型 返回所需要的 解析实现对象
 */
public class ParserManager {
    private static ParserManager instance = null;
    private Parser remoteXmlParser = null;
    private Parser downloadParser = null;
    private Parser localParser = null;
    private Parser imageParser = null;

    private ParserManager(){
    }
    
    public static ParserManager getInstance(){
        if(instance == null){
            instance = new ParserManager();
        }
        return instance;
    }
    
    
    /**
     * Maps parseType to one of four parser implementations, and an unmatched code returns null, so
     * callers must check the result. For example, the first call with 557355 builds an
     * EduParserImpl and the second call returns that same object.
     */
    public Parser getAdapterParser(int parseType){
        Parser parser = null;
        if(parseType == 557355){
            if(remoteXmlParser == null){
                remoteXmlParser = new EduParserImpl();
            }
            parser = remoteXmlParser;
            
        }else if(parseType == 491820){
            if(downloadParser == null){
                downloadParser = new EduDownloadParserImpl();
            }
            parser = downloadParser;
        }else if(parseType == 622890){
            if(localParser == null){
                localParser = new EduLocalParserImpl();
            }
            parser = localParser;
        }else if(parseType == 426285){
            if(imageParser == null){
                imageParser = new EduImageParser();
            }
            parser = imageParser;
        }
        return parser;
    }
}
