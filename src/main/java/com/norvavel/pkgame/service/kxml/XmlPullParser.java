package com.norvavel.pkgame.service.kxml;

/**
 * XML pull 解析接口，常量与方法即 xmlpull 的标准值
 */
public interface XmlPullParser extends org.xmlpull.v1.XmlPullParser {
}
