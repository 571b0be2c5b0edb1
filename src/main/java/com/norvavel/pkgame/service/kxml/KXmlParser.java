package com.norvavel.pkgame.service.kxml;

/**
 * kXML 解析器（系统自带的 kxml2 实现）
 */
public class KXmlParser extends com.android.org.kxml2.io.KXmlParser implements
		XmlPullParser {
}
